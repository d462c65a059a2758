/*
 * Connects the appointments tab to two repositories: paging goes through myAccountRepository and
 * declining through bookingRepository, both on the presenter's coroutine context. The base class
 * keeps the page cursor, which idOf takes from bookingInfoId.
 */
package com.ralvevex.app11508.fragment.history.myappointmentlist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

/**
 * Pages through GET v2/bookings/Profile (the bookingInfoId of the last loaded appointment is the
 * cursor) and declines bookings (DELETE v2/bookings/{referenceNumber}).
 */
class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController) : MyAppointmentListContract.Presenter(view) {

    override fun requestPage(lastId: Int?, onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) =
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, onSuccess, onFailed)

    override fun idOf(item: AppointmentModel) = item.bookingInfoId

    override fun requestDeclineBooking(appointmentModel: AppointmentModel, position: Int) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext,
                { view.onAppointmentDeclined(appointmentModel, position) }, view::showErrorToast)
    }
}
