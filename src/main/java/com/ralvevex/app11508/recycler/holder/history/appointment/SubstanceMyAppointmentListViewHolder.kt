/*
 * Binds an appointment row in the Substance style: the base stores the model and booking id, the
 * booking date is written as a dotted date, and AppointmentDeclineHelper sets up the status
 * button.
 */
package com.ralvevex.app11508.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app11508.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = model.bookingDate.getDotDate()
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
