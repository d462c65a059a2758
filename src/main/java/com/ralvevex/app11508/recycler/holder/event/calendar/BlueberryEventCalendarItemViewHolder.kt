/*
 * Calendar row that marks the first row as selected and tints its default shape with the brand
 * colour from MenuController.
 */
package com.ralvevex.app11508.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(
    itemView: View,
    private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)

        // Uses the position at bind time: only position 0 shows the selected shape, and
        // NO_POSITION (-1) hides it.
        selectedShape.setVisible(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
