/*
 * Renders one booking service with the duration and price in two separate text views. isSelected
 * is passed to the base class only, and the price text is set as is, even when it is empty.
 */
package com.ralvevex.app11508.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View,
                                     menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)
    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = formattedDuration
        priceView.text = formattedPrice
    }
}
