/*
 * Renders an additional service as a bordered chip with its name and a combined price/duration
 * line. Selection is shown by color: the chip is filled with the brand color and has white text
 * when selected. When not selected, the chip is transparent and has blue-grey text.
 */
package com.ralvevex.app11508.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View,
                                           menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    private val serviceName: TextView = root.findViewById(R.id.service_name)
    private val serviceTimePrice: TextView = root.findViewById(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // The stroke always uses the brand color, whatever the selection state.
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)
        serviceName.text = additionalService.name
        val duration = getFormattedDuration(additionalService.duration)
        // An empty price list gives an empty string without calling the formatter.
        val price = if (!additionalService.prices.isEmpty()) getFormattedPrice(additionalService.prices) else ""
        // A price "P" and a duration "D" give "P, D". With no price, the result is just "D".
        serviceTimePrice.text = if (price.isNotEmpty()) "$price, $duration" else duration

        // Both branches set the background and both text colors, so a recycled row never keeps the
        // colors of its previous item.
        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)
        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    /**
     * Applies the fill color to the chip's background shape and the same text color to both
     * labels.
     */
    private fun colorifyViews(backgroundColor: Int,
                              textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
