/*
 * Time-slot holder for a plain LocalTime rather than a CalendarItem; it extends
 * RecyclerView.ViewHolder directly, so it has no selection overlay and only formats the time.
 */
package com.ralvevex.app11508.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
