/*
 * Booking service adapter that uses the violet item layout. The list, the highlight state and
 * row-tap handling all come from the base class.
 */
package com.ralvevex.app11508.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.holder.booking.service.VioletBookingServiceViewHolder

import kotlin.Unit

class VioletBookingServiceAdapter(private val menuController: MenuController,
                                  onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * attachToRoot is false because RecyclerView adds each row to the parent itself. Only the menu
     * controller goes to the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        return VioletBookingServiceViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_violet, parent, false),
                menuController)
    }
}
