/*
 * Shows calendar items in a single row layout, marks at most one position as selected, and passes
 * taps on free items to the listener given in the constructor. A tap does not change the selection
 * by itself, so the listener's owner calls selectItem or unSelectAll, which redraw the old and new
 * rows. Both data setters redraw the whole list.
 */
package com.ralvevex.app11508.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
    private val onBookingCalendarItemClickListener : OnBookingCalendarItemClickListener) 
    : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    private val items = mutableListOf<CalendarItem>()
    /**
     * A value of -1 means nothing is selected, and every row then binds as unselected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val layoutRes = R.layout.item_booking_calendar_blueberry
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        val isSelected = lastSelectedPosition == position
        holder.bind(items[position], isSelected)
        holder.itemView.setOnClickListener {
            // Taps on items whose isFree is false are ignored, so the listener only receives free
            // items, each with its adapter position.
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        // Both rows are rebound later, during layout. By then lastSelectedPosition already holds
        // the new value, so the new row draws as selected and the old row as unselected.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {

        private const val NO_SELECTED_POSITION = -1
    }

    interface OnBookingCalendarItemClickListener {

        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }
}
