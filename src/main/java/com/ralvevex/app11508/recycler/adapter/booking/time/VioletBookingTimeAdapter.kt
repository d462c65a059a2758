/*
 * Selectable booking-time adapter for the violet-style layout. After the shared binding, it hides
 * the divider above the first row and below the last so dividers only separate rows.
 */
package com.ralvevex.app11508.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app11508.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (item: CalendarItem, position: Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return VioletBookingTimeViewHolder(view, timeFormat)
    }

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The check guards the divider fields, which only the violet holder has.
        if (holder is VioletBookingTimeViewHolder) {
            // With three items, row 0 hides its top divider, row 2 hides its bottom one and row 1
            // shows both; a single item hides both.
            holder.dividerTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            holder.dividerBottom.visibility = if (position == itemCount -1 ) View.INVISIBLE else View.VISIBLE
        }
    }

}
