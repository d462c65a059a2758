/*
 * Binds one recommended booking date: it shows the date in day-month form, tints a selection
 * marker with the brand color and switches the text color based on the selected flag. The holder
 * takes no base class from the date holders, so it looks up its own views and decides all of its
 * styling in bind.
 */
package com.ralvevex.app11508.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.util.getDefaultDayMonth
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

class BlueberryRecommendedDateViewHolder(private val root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        // Visibility, text and color are all reset on every call, because a reused holder may
        // still show the state of an earlier item.
        selectedView.setVisible(isSelected)
        date.text = recommendedDate.date.getDefaultDayMonth()
        // The marker is tinted even while hidden, so it already has the brand color when a later
        // bind makes it visible.
        selectedView.colorizeBackgroundShape(menuController.getBrandColor())
        // White text is used only while the tinted marker is shown behind it; otherwise the text
        // is a grey color resource.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
