/*
 * Shows the services of one calendar item, pairing each service with the time at the same index.
 * menuController's booking template creates the view holder type and its layout.
 */
package com.ralvevex.app11508.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder


class BookingConfirmServiceAdapter(private val menuController: MenuController)
        : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    /**
     * setData must run before RecyclerView asks for the item count, because reading an
     * uninitialized lateinit property throws.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        // services and times are parallel lists. times needs an entry at every services index.
        val bookingService = calendarItem.services[position]
        holder.bind(bookingService, calendarItem.times[position])
    }

    override fun getItemCount(): Int = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
