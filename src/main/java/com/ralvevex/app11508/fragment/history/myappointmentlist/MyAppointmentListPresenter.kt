package com.ralvevex.app11508.fragment.history.myappointmentlist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

/**
 * Pages through GET v2/bookings/Profile (the bookingInfoId of the last loaded appointment is the
 * cursor) and declines bookings (DELETE v2/bookings/{referenceNumber}).
 */
class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController) : MyAppointmentListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestAppointmentsPaginationInfo")
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { response ->
            response.data.takeIf { it.isNotEmpty() }?.let { lastId = it.last().bookingInfoId }
            view.onAppointmentsPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMessage ->
            view.showErrorToast(errorId, errorMessage)
            view.hideLoading()
        })
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel, position: Int) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext,
                { view.onAppointmentDeclined(appointmentModel, position) }, view::showErrorToast)
    }
}
