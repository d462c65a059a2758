/*
 * Selectable date cell whose date text is the month-and-day string from the shared getMonthDay
 * helper, shown under the short weekday name.
 */
package com.ralvevex.app11508.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app11508.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.getMonthDay()
    }
}
