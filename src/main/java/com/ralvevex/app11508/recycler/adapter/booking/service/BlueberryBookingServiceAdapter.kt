/*
 * Booking service adapter whose holders take two extra callbacks: one takes a service id and a
 * delete flag for additional services, and one takes a booking service for the next button. Row
 * taps and highlighting stay in the base class.
 */
package com.ralvevex.app11508.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

import kotlin.Unit

class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
                                     private val onAdditionalServiceItemClickListener: (serviceId: Int, isDelete: Boolean) -> Unit,
                                     private val onBookingServiceNextButtonClickListener: (bookingService: BookingService) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * Each holder gets the menu controller and both extra callbacks. Only the plain row tap goes
     * through the base adapter's listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        return BlueberryBookingServiceViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_blueberry, parent, false),
                menuController, onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }
}
