/*
 * Confirm-service row layout shared by several styles. It extends the base row with the service
 * name plus duration, a formatted date, the final price, and a struck-through original price. The
 * original price is visible only when the service is discounted. Concrete styles subclass it
 * without changes.
 */
package com.ralvevex.app11508.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11508.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11508.util.getBookingComfirmServiceDate
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.currentCurrency
import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder
(root: View,
 menuController: MenuController) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    // Holds the undiscounted price, drawn with a strike-through line.
    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // Set once when the holder is created, since the holder is reused. OR keeps any paint
        // flags already on the view.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val duration = getBookingServiceDuration(root.context, service.duration)
        // The title and the formatted duration are joined by a comma and a space.
        nameView.text = "${service.title}, $duration"
        dateView.text = startDate.getBookingComfirmServiceDate()
        // The main price uses calculateFinalPrices, so any discount is already applied.
        priceView.text = menuController.currentCurrency().getBookingServiceFormattedPrice(service.calculateFinalPrices())

        // The text below is set even when the view is hidden. It is filled from the raw prices,
        // not the final ones.
        oldPrice.setVisible(service.isDiscounted())
        oldPrice.text = menuController.currentCurrency().getBookingServiceFormattedPrice(service.prices)
    }
}
