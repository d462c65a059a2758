/*
 * Renders one booking service as a card. It shows a combined price-and-duration line, and a stroke
 * view marks the card as selected.
 */
package com.ralvevex.app11508.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible

class SubstanceBookingServiceViewHolder(root: View,
                                        menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView by view<TextView>(R.id.booking_service_time_price)
    private val stroke by view<View>(R.id.card_stroke)

    /**
     * Price comes before duration, separated by a comma. For example, a price "B" and a duration
     * "A" give "B, A".
     */
    private val priceDurationString: String
        get() = "$formattedPrice, $formattedDuration"

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // An empty price falls back to the duration alone, so no leading comma appears.
        timePriceView.text = if (formattedPrice.isNotEmpty()) priceDurationString else formattedDuration
        // The stroke is the only visual sign of selection in this holder.
        stroke.setVisible(isSelected)
    }
}
