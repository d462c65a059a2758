/*
 * Calendar row that draws its line with the brand gradient from MenuController, top to bottom,
 * after the shared name and location binding.
 */
package com.ralvevex.app11508.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(
    itemView: View,
    private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The gradient is reapplied on every bind, so recycled rows pick up the current brand
        // gradient.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
