package com.ralvevex.app11508.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

/**
 * Appointment history rows; the main template picks the row style. The rows open the appointment
 * and post DeclineAppointmentEvent themselves.
 */
class MyAppointmentListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments: MutableList<AppointmentModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder =
            menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) =
            holder.bind(appointments[position], position)

    override fun getItemCount(): Int = appointments.size

    /**
     * A next page is appended; anything else replaces the rows.
     */
    fun updateAppointments(items: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) appointments.clear()
        appointments.addAll(items)
        notifyDataSetChanged()
    }

    fun onAppointmentChanged(position: Int) = notifyItemChanged(position)
}
