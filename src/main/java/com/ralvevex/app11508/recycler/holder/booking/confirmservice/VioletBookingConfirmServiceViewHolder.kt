/*
 * Violet-styled confirm-service row built directly on the base holder. It shows the plain title
 * and a dot-formatted date. Duration and discounted price share one text view, and there is no
 * separate old-price view.
 */
package com.ralvevex.app11508.recycler.holder.booking.confirmservice

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.util.getDotDate
import com.ralvevex.app11508.util.extension.currentCurrency
import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = getDotDate(startDate)

        val duration = getBookingServiceDuration(root.context, service.duration)
        val formattedPrice = menuController.currentCurrency().getBookingServiceFormattedPrice(service.calculateFinalPrices())
        // When a price exists, the text is the duration, a slash, then the price. An empty
        // formatted price leaves the duration alone, with no trailing slash.
        priceView.text = if (formattedPrice.isNotEmpty()) {
            "$duration/$formattedPrice"
        } else {
            duration
        }
    }
}
