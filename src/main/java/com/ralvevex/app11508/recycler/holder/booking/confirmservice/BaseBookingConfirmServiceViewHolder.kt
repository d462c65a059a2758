/*
 * Shared base for rows that confirm a booked service. Subclasses fill the name, price and date
 * views, while this base always writes the time range. Overrides must call super.bind so the time
 * text is set.
 */
package com.ralvevex.app11508.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.getBookingConfirmServiceTime
import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
        protected val root: View,
        protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    /**
     * Marked CallSuper because only this method fills timeView; an override that skipped it would
     * leave a stale time.
     */
    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end time is the start plus the duration in minutes. For example, a 10:00 start with
        // a duration of 90 ends at 11:30.
        timeView.text = getBookingConfirmServiceTime(startDate, startDate.plusMinutes(service.duration))
    }
}
