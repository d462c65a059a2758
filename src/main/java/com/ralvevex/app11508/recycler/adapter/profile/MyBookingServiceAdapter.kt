/*
 * Shows AppointmentService items in a RecyclerView, one row per item. Each row is inflated from
 * the layout id held by menuController.mainTemplate. Callers pass a list to setModelList, and
 * getItemCount and onBindViewHolder then read the adapter's own copy by position.
 */
package com.ralvevex.app11508.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.AppointmentService
import com.ralvevex.app11508.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    /**
     * This list is owned by the adapter. Changes to a list the caller passed in are not shown
     * until setModelList is called again.
     */
    private val modelList: MutableList<AppointmentService> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoServiceItemLayoutId))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) = holder.bindModel(modelList[position])

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: List<AppointmentService>) {
        // Clearing first makes this a full replace, not an append. notifyDataSetChanged then
        // rebinds every row, with no per-item animation.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
