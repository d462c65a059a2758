/*
 * Shared time-slot holder that writes the slot's first time through the configured TimeFormat and
 * shows an overlay when selected; subclasses that override bind call this version first.
 */
package com.ralvevex.app11508.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(
    root: View,
    private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Reads times[0], so each bound item needs at least one time; later entries are not shown.
        timeView.text = timeFormat.format(baseCalendarItem.times[0])
        selectedOverlayView.setVisible(isSelected)
    }
}
