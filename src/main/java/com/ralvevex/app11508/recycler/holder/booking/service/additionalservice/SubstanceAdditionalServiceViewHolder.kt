/*
 * Renders an additional service as a tile with an image or placeholder, a title, an optional
 * price, a duration and a check mark. The check mark is shown only when the service is selected.
 * Its brand-color tint is applied once, when the holder is created.
 */
package com.ralvevex.app11508.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.isVisible

class SubstanceAdditionalServiceViewHolder(root: View,
                                           menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val checkBox: ImageView = root.findViewById(R.id.checked_img)
    private val titleView: TextView = root.findViewById(R.id.title)
    private val priceView: TextView = root.findViewById(R.id.price)
    private val durationView: TextView = root.findViewById(R.id.duration)

    /**
     * Runs once per holder, not on every bind, so the tint reflects the brand color at creation
     * time.
     */
    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // Covers both null and "", and shows the placeholder in place of the image in either case.
        if (additionalService.image.isNullOrEmpty()) {
            placeholderView.setVisible(true)
            imageView.setVisible(false)
        } else {
            placeholderView.setVisible(false)
            imageView.setVisible(true)
            // The download is started only when an image value is present.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name
        // The price view is hidden when the price list is empty. In that case its text is not
        // updated, so any earlier text stays but cannot be seen.
        priceView.setVisible(!additionalService.prices.isEmpty())
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // The check mark is the only sign of selection in this holder.
        checkBox.setVisible(isSelected)
    }
}
