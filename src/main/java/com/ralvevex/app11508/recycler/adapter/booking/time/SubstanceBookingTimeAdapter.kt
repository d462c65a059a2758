/*
 * Selectable booking-time adapter that inflates the substance-style row layout; the list,
 * selection and click forwarding come from BaseSelectableBookingTimeAdapter.
 */
package com.ralvevex.app11508.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app11508.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (item: CalendarItem, position: Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
        // The format is read from app config storage each time a holder is created, so a holder
        // made later picks up whatever value is stored then.
        val timeFormat = menuController.appConfigStorage.timeFormat
        return SubstanceBookingTimeViewHolder(view, timeFormat)
    }

}
