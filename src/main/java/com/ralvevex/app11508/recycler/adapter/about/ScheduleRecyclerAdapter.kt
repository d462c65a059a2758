/*
 * Displays daily schedule rows, replacing the whole list on each addAll call. Each row is rendered
 * through the schedule layout id of the menu controller's main template.
 */
package com.ralvevex.app11508.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.about.DailySchedule
import com.ralvevex.app11508.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList: MutableList<DailySchedule> = mutableListOf()

    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemScheduleRowViewHolder(inflate(parent, menuController.mainTemplate.getScheduleLayoutId()))

    override fun getItemCount(): Int = dailyScheduleList.size

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The time formatter is read from the app config on every bind. A changed time format
        // therefore shows only once rows are rebound, for example after the next addAll.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }
}
