/*
 * Shows time periods as working-hours rows, using a layout id chosen by the caller.
 * setWorkingHours replaces the data and redraws the list. setTimeFormatter supplies the formatter
 * that each holder receives just before it binds its period.
 */
package com.ralvevex.app11508.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.model.about.TimePeriod
import com.ralvevex.app11508.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app11508.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(
    private val itemLayoutId: Int
) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    /**
     * This must be set through setTimeFormatter before the first bind, or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter
    private val workingHours: MutableList<TimePeriod> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WorkingHoursViewHolder(inflate(parent, itemLayoutId))

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        // The formatter is handed over on every bind, because recycled holders may still carry an
        // older one.
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int = workingHours.size

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        // This does not notify the adapter, so rows already shown keep the old format until they
        // are rebound.
        this.formatter = formatter
    }
}
