package com.ralvevex.app11508.fragment.history.myappointmentlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showInfoToast
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.msToHours
import com.ralvevex.app11508.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Profile tab with the user's appointments, page by page. A row opens the appointment; its decline
 * button (DeclineAppointmentEvent) asks for confirmation and declines it while the cancellation
 * window is open.
 */
class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {
        fun newInstance(): MyAppointmentListFragment = MyAppointmentListFragment()
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private var isLoading = false
    private var isLast = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() = requestAppointments(true)

    override fun getPresenter(): MyAppointmentListContract.Presenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(activity)
        recycler.layoutManager = manager
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
        presenter = MyAppointmentListPresenter(this, menuController)
        requestAppointments(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun requestAppointments(isPagination: Boolean) {
        isLoading = true
        presenter.requestAppointmentsPaginationInfo(isPagination)
    }

    override fun onAppointmentsPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentsPaginationInfoRequestSuccess")
        isLoading = false
        isLast = response.isLast
        recyclerAdapter.updateAppointments(response.data, isPagination)
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel, position: Int) {
        showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
        appointmentModel.setStatusCancelled()
        recyclerAdapter.onAppointmentChanged(position)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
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
                    presenter.requestDeclineBooking(event.appointment, event.position)
                }.show()
    }
}
