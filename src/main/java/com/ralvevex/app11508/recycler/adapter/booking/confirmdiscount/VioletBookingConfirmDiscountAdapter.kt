/*
 * Shows booking services in a fixed discount-confirmation row layout. Each holder gets
 * menuController and fills in its own row, and this adapter attaches no click handling. setData
 * replaces the whole list and redraws every row.
 */
package com.ralvevex.app11508.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    /**
     * setData copies the elements of the caller's list into this list. Later additions to or
     * removals from the caller's list are not seen until setData is called again.
     */
    private val bookingServices = mutableListOf<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount(): Int = bookingServices.size

    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }
}
