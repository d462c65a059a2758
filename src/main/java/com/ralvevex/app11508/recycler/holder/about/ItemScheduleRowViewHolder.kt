/*
 * Binds one day's schedule to a BaseScheduleRow. It also passes the caller's time formatter so the
 * row can print its times.
 */
package com.ralvevex.app11508.recycler.holder.about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.DailySchedule
import com.ralvevex.app11508.view.schedule.BaseScheduleRow
import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    private val scheduleRow = itemView.findViewById<BaseScheduleRow>(R.id.schedule_row)

    /**
     * The formatter comes from the caller, so all rows can share one formatter.
     */
    fun bind(dailySchedule : DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}
