/*
 * Fills HistoryListFragment's hooks for appointments and handles one event bus message. A
 * DeclineAppointmentEvent either shows a toast with the cancellation window in hours or opens a
 * confirmation dialog. Confirming sends the decline, and on success the row is marked cancelled in
 * place instead of the list being reloaded.
 */
package com.ralvevex.app11508.fragment.history.myappointmentlist

import android.app.Dialog
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.history.HistoryListFragment
import com.ralvevex.app11508.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app11508.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.showInfoToast
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.msToHours
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile tab with the user's appointments, page by page. A row opens the appointment; its decline
 * button (DeclineAppointmentEvent) asks for confirmation and declines it while the cancellation
 * window is open.
 */
class MyAppointmentListFragment :
    HistoryListFragment<AppointmentModel, MyAppointmentListContract.Presenter, MyAppointmentListAdapter>(),
    MyAppointmentListContract.View {

    companion object {
        fun newInstance(): MyAppointmentListFragment = MyAppointmentListFragment()
    }

    /**
     * The layout comes from the active main template, so menuController must already be set;
     * onAttach runs before the view is created.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun createAdapter() = MyAppointmentListAdapter(menuController)

    override fun createPresenter() = MyAppointmentListPresenter(this, menuController)

    override fun showPage(items: List<AppointmentModel>, isPagination: Boolean) =
        recyclerAdapter.updateAppointments(items, isPagination)

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel, position: Int) {
        showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
        // Changes the passed model, then redraws only the row at position.
        appointmentModel.setStatusCancelled()
        recyclerAdapter.onAppointmentChanged(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentEventReceived(event: DeclineAppointmentEvent) {
        if (!event.appointment.isAbleToCancel()) {
            showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
                    menuController.appConfigStorage.appSettings.getBookingCancellationTimeMs().msToHours()))
            return
        }
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE) {
                    it.dismiss()
                    listPresenter.requestDeclineBooking(event.appointment, event.position)
                }.show()
    }
}
