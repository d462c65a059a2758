/*
 * Shows AppointmentStaff items in a RecyclerView, one row per item. Each row is inflated from the
 * staff layout id in menuController.mainTemplate, and menuController is also handed to each
 * holder. setModelList fills the list that getItemCount and onBindViewHolder read by position.
 */
package com.ralvevex.app11508.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.AppointmentStaff
import com.ralvevex.app11508.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    /**
     * This list is owned by the adapter. Changes to the caller's list are not shown until
     * setModelList is called again.
     */
    private val modelList: MutableList<AppointmentStaff> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.myAppointmentInfoStaffItemLayoutId), menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) = holder.bindModel(modelList[position])

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: List<AppointmentStaff>) {
        // Clearing first replaces the old rows rather than appending to them. notifyDataSetChanged
        // then makes RecyclerView rebind all rows.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
