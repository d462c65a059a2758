package com.ralvevex.app11508.fragment.history.myappointmentlist

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentsPaginationInfo(isPagination: Boolean)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel, position: Int)
    }

    interface View : BasePaginationListView {
        fun onAppointmentsPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel, position: Int)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
