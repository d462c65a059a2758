/*
 * Adds booking decline to the history list contract. The presenter declines one appointment, and
 * the view learns of success with the same model and its adapter position.
 */
package com.ralvevex.app11508.fragment.history.myappointmentlist

import com.ralvevex.app11508.fragment.history.HistoryListContract
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    abstract class Presenter(view: View) : HistoryListContract.Presenter<AppointmentModel>(view) {
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel, position: Int)
    }

    interface View : HistoryListContract.View<AppointmentModel> {
        fun onAppointmentDeclined(appointmentModel: AppointmentModel, position: Int)
    }
}
