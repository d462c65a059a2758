/*
 * Adds a selector icon and a book label to the base time-slot binding; the label is hidden once
 * the slot is selected.
 */
package com.ralvevex.app11508.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletBookingTimeViewHolder(
    root: View,
    timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * These two views are public and are not set in bind, so their visibility is not changed by
     * binding.
     */
    val dividerTop = root.findViewById<View>(R.id.dividerTop)
    val dividerBottom = root.findViewById<View>(R.id.dividerBottom)
    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // The base call sets the time and overlay first; the label and icon below follow the same
        // isSelected flag.
        super.bind(baseCalendarItem, isSelected)
        bookLabel.setVisible(!isSelected)
        val iconResId = if (isSelected) R.drawable.ic_payment_method_selected_violet else R.drawable.ic_payment_method_unselected_violet
        selectorView.setImageResource(iconResId)
    }
}
