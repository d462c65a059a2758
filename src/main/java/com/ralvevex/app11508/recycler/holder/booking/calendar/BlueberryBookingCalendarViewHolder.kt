/*
 * Binds one booking-calendar day cell. The selection marker is visible only for the selected day,
 * and the cell background shows whether the day is free or taken.
 */
package com.ralvevex.app11508.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View): RecyclerView.ViewHolder(root) {
    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)
        // Both branches set the background. A recycled holder therefore never keeps the red fill
        // of a previously bound busy day.
        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
}
