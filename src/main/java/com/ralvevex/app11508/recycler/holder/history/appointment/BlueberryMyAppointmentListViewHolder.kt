/*
 * Binds an appointment row in the Blueberry style. After the base stores the model, it fills the
 * date and time views from the same booking date, and AppointmentDeclineHelper sets up the status
 * button.
 */
package com.ralvevex.app11508.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app11508.util.getSpaceDayMonth
import com.ralvevex.app11508.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime: TextView = root.findViewById(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = model.bookingDate.getSpaceDayMonth()
        appointmentTime.text = model.bookingDate.getTimeWeek()
        // This holder is passed as the OnClickListener, so its inherited onClick posts the decline
        // event with the stored model and position.
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }

}
