/*
 * Shows one booked appointment in a list row: binding stores the model and its position and writes
 * the booking id, and subclasses add the date text and status button. Tapping the row opens that
 * booking's details through the menu controller. The holder's own onClick posts a
 * DeclineAppointmentEvent on the default EventBus, and subclasses hand the holder to the decline
 * button setup.
 */
package com.ralvevex.app11508.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View, private val menuController: MenuController) :
    RecyclerView.ViewHolder(root), View.OnClickListener {

    protected val dateTv: TextView = root.findViewById(R.id.booking_date_tv)
    protected val appointmentBtn: TextView = root.findViewById(R.id.appointment_status)

    private val bookingIdTv: TextView = root.findViewById(R.id.booking_id_tv)
    private var appointmentPosition: Int = 0
    /**
     * Set only in initContent, so a row tap or decline tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appointment: AppointmentModel

    init {
        root.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId)
            }
        })
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    /**
     * Overrides must call this first so that appointment and position are stored before any
     * decline click reads them.
     */
    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
