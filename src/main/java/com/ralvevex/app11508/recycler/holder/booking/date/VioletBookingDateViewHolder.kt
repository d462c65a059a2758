/*
 * Selectable date cell that shows the full weekday name and the day-of-month number.
 */
package com.ralvevex.app11508.recycler.holder.booking.date

import android.view.View
import org.joda.time.LocalDateTime

class VioletBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        // Runs after super.bind, so it replaces the short weekday name set by the base class with
        // the full name.
        dayOfWeekView.text = date.dayOfWeek().asText
        dateView.text = date.dayOfMonth.toString()
    }
}
