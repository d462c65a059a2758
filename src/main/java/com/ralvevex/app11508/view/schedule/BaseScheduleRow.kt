/*
 * One working-hours row: the name of the day, plus a vertical list of its open periods drawn by
 * WorkingHoursAdapter. The layout is inflated and the list is wired up once, at construction.
 * After that, setDailySchedule and setTimeFormatter only feed the adapter.
 */
package com.ralvevex.app11508.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.DailySchedule
import com.ralvevex.app11508.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.format.DateTimeFormatter
import java.text.DateFormatSymbols

/**
 * One day of the working-hours table: the day's name and each stretch of hours it is open.
 */
open class BaseScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dayNameTv: TextView
    private val workHoursAdapter = WorkingHoursAdapter(R.layout.item_work_hour)

    init {
        inflate(context, R.layout.view_schedule_row, this)
        dayNameTv = findViewById(R.id.day_name)
        // Only the adapter is kept; the RecyclerView itself is not stored.
        findViewById<RecyclerView>(R.id.work_hours_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = workHoursAdapter
        }
    }

    /**
     * dayOfWeek counts from Sunday = 0.
     */
    fun setDailySchedule(dailySchedule: DailySchedule) {
        // DateFormatSymbols.weekdays starts at index 1 with Sunday and leaves index 0 empty, hence
        // the +1. For example, dayOfWeek 3 reads weekdays[4], which is Wednesday in the default
        // locale. A value outside 0..6 throws.
        dayNameTv.text = DateFormatSymbols.getInstance().weekdays[dailySchedule.dayOfWeek + 1]
        workHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        workHoursAdapter.setTimeFormatter(formatter)
        // Redraws the existing rows so they use the new formatter.
        workHoursAdapter.notifyDataSetChanged()
    }
}
