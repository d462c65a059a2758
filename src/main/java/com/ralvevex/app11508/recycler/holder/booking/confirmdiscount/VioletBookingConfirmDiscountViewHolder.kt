/*
 * Shows one discounted booking service as a line with its title and the amount saved. Both the
 * base price and the discounted price are looked up for the MenuController's current currency.
 */
package com.ralvevex.app11508.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11508.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title
        val currency = menuController.currency
        // first throws NoSuchElementException if no price carries the current currency's id; the
        // same holds for the final prices below.
        val originalPrice = bookingService.prices.first { it.currencyId == currency.id }.value
        val finalPrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value
        // The saved amount is the base price minus the final price. For example, 100 and 80 give a
        // minus sign, the native symbol, then 20.
        discountView.text = "- ${currency.symbolNative}${originalPrice - finalPrice}"
    }
}
