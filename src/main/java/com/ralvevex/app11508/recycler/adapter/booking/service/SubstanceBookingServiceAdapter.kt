/*
 * Booking service adapter that uses the substance item layout. The row-tap lambda goes straight to
 * the base class, which owns the list and the highlight.
 */
package com.ralvevex.app11508.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

import kotlin.Unit

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * The row is inflated without being attached to the parent, because RecyclerView attaches rows
     * itself. The holder also gets the menu controller.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        return SubstanceBookingServiceViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_substance, parent, false),
                menuController)
    }
}
