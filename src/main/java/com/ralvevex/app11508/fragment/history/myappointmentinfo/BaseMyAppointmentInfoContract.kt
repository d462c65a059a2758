/*
 * Defines the contract between the appointment-detail screen and its presenter. The presenter
 * fetches or declines an appointment and reports back through the View callbacks. Errors arrive as
 * a string resource id or a raw message, and either may be null.
 */
package com.ralvevex.app11508.fragment.history.myappointmentinfo

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel

interface BaseMyAppointmentInfoContract {
    interface View : OnDrawerOptionEnabled {
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
        fun onAppointmentReceived(response: AppointmentModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
        abstract fun requestAppointmentInfo(appointmentId: Int)
    }
}
