/*
 * Shared base for the booking service adapters. It holds the service list and the one highlighted
 * index, binds each row with its selected flag, and passes row taps to the constructor lambda.
 * Subclasses only create their holders.
 */
package com.ralvevex.app11508.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.holder.booking.service.BaseBookingServiceViewHolder

import kotlin.Unit

abstract class BaseBookingServiceAdapter(private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val bookingServices = mutableListOf<BookingService>()
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingServiceItemClickListener(bookingServices[position], position)
        }
    }

    override fun getItemCount() = bookingServices.size

    /**
     * Clears and refills the list, then redraws every row. The highlight index is kept.
     */
    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Redraws the row that was highlighted and resets the index to -1, so no row is bound as
     * selected afterwards.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
