/*
 * Shows a plain list of LocalTime values, each bound through a holder that formats it with the
 * TimeFormat given at construction. It has no selection state or click handling, unlike the
 * selectable booking-time adapters.
 */
package com.ralvevex.app11508.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.recycler.holder.booking.time.BlueberryBookingTimeViewHolder
import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat)
    : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    private val times = mutableListOf<LocalTime>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = BlueberryBookingTimeViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_time_blueberry, parent, false), timeFormat)

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount() = times.size

    /**
     * Replaces the whole list and redraws every row; an empty list shows no rows.
     */
    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        notifyDataSetChanged()
    }

}
