/*
 * Forwards appointment requests to repositories held by the menu controller and sends each result
 * straight back to the view. Neither request returns a value: each passes the presenter's
 * coroutineContext, a success callback and a failure callback, and showErrorToast handles every
 * failure.
 */
package com.ralvevex.app11508.fragment.history.myappointmentinfo

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class BaseMyAppointmentInfoPresenter(
    private val view: BaseMyAppointmentInfoContract.View,
    private val menuController: MenuController
) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        menuController.bookingRepository.declineBooking(
            referenceNumber = appointmentModel.referenceNumber,
            coroutineContext = coroutineContext,
            onSuccess = { view.onAppointmentDeclined(appointmentModel) },
            onFailed = view::showErrorToast
        )
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        menuController.myAccountRepository.getMyAppointmentInfo(
            bookingInfoId = appointmentId,
            coroutineContext = coroutineContext,
            onSuccess = view::onAppointmentReceived,
            onFailed = view::showErrorToast
        )
    }
}
