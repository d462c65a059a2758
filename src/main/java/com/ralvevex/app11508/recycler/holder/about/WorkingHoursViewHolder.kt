/*
 * Shows a time period as "start - end". Each end is formatted in UTC with a formatter that the
 * owner supplies through setTimeFormat.
 */
package com.ralvevex.app11508.recycler.holder.about

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.TimePeriod
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * setTimeFormat must be called before bind; otherwise reading this lateinit property throws.
     */
    private lateinit var timeFormatterExplicit: DateTimeFormatter
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()
    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)

    fun bind(timePeriod : TimePeriod) {
        val startHour = timePeriod.start.formatHour()
        val endHour = timePeriod.end.formatHour()
        workHourView.text = "$startHour - $endHour"
    }

    /**
     * The long is read as epoch milliseconds and printed in UTC, so the device's time zone doesn't
     * shift the hour.
     */
    private fun Long.formatHour(): String {
        return timeFormatterExplicit.withZoneUTC().print(this)
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }
}
