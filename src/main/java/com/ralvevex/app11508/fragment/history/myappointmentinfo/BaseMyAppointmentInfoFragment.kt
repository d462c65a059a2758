/*
 * Shows the details of one past appointment and lets the user decline it. onViewCreated reads the
 * appointment id from the arguments, sets up the toolbar, both lists and the decline button, then
 * creates the presenter and asks it for the appointment. The presenter answers through
 * onAppointmentReceived or showErrorToast, and onAppointmentReceived fills the screen through
 * initContent. Declining runs from the button to a confirmation dialog, then to
 * presenter.requestDeclineBooking, then to onAppointmentDeclined, which removes the event from the
 * device calendar before it marks the appointment cancelled and leaves the screen. Subclasses
 * supply the layout, the toolbar setup, the divider drawable and the deposit and discount texts.
 */
package com.ralvevex.app11508.fragment.history.myappointmentinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.history.appointment.AppointmentService
import com.ralvevex.app11508.model.history.appointment.AppointmentStaff
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11508.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app11508.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.CalendarHelper
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.util.msToHours
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showInfoToast
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(),
        BaseMyAppointmentInfoContract.View {

    private val viewFlipper by view<ViewFlipper>(R.id.view_flipper)
    private val appointmentIdTv by view<TextView>(R.id.appointment_id)
    private val appointmentDateTv by view<TextView>(R.id.appointment_date)
    private val depositAmountTv by view<TextView>(R.id.deposit_amount)
    private val discountAmountTv by view<TextView>(R.id.discount_amount)
    private val declineBookingBtn by view<Button>(R.id.decline_booking_button)
    protected val toolbar by view<Toolbar>(R.id.toolbar)

    /**
     * Assigned in onAttach by casting the host context, so any activity hosting this fragment must
     * implement MenuController or attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned only in initContent, so the decline click handler and onAppointmentDeclined depend
     * on a response having arrived first.
     */
    protected lateinit var appointment: AppointmentModel

    private val serviceRv by view<RecyclerView>(R.id.service_recycler)
    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private val staffRv by view<RecyclerView>(R.id.staff_recycler)
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private lateinit var calendarHelper: CalendarHelper
    /**
     * Created in onViewCreated, so getPresenter before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    override fun isDrawerEnabled() = false

    override fun getPresenter() = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container here; the fragment framework adds the returned
        // view itself.
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must exist, as built by getArgumentsBundle; null arguments throw here, and a
        // missing key yields 0 from getInt.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        // The calendar helper and the adapters are created before the presenter request, because
        // the response and decline callbacks use these lateinit fields.
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected abstract fun initToolbar()

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    /**
     * Both lists get the same setup: a vertical LinearLayoutManager, a divider built from the
     * subclass drawable, and an adapter that shares menuController.
     */
    private fun initRecyclers() {
        val context = serviceRv.context
        serviceRv.layoutManager = LinearLayoutManager(context)
        val recyclerDivider = ContextCompat.getDrawable(context, getDrawableDividerId())
        serviceRv.addItemDecoration(LineDividerItemDecorator(recyclerDivider))
        recyclerAdapterService = MyBookingServiceAdapter(menuController = menuController)
        serviceRv.adapter = recyclerAdapterService

        val contextStaff = staffRv.context
        staffRv.layoutManager = LinearLayoutManager(contextStaff)
        val recyclerDividerStaff = ContextCompat.getDrawable(contextStaff, getDrawableDividerId())
        staffRv.addItemDecoration(LineDividerItemDecorator(recyclerDividerStaff))
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController = menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        val mainTemplate: AbstractMainTemplate = menuController.mainTemplate
        // The main template styles the button before the click listener is attached.
        mainTemplate.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // When isAbleToCancel is false, no dialog opens and a toast states the cancellation
            // window instead.
            if (appointment.isAbleToCancel()) showWouldLikeToDeclineDialog()
            else showCantDeclineToast()
        }
    }

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Switches the flipper to child 1 even on failure, so an error does not leave the content
        // screen hidden.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The success toast, the status change and the back navigation run only inside the helper
        // callback, after the calendar deletion step. The cancelled status is set on the stored
        // appointment field, not on the passed model.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.getBookingId().toString())

        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, response.getBookingDate().getDefaultDate())

        initRecyclerServices(response.getAppointmentServices())
        initRecyclerStaff(response.getAppointmentStaffs())

        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()

        // Only appointments whose status is BOOKED show the decline button; every other status
        // hides it.
        declineBookingBtn.setVisible(response.getStatus() == AppointmentStatus.BOOKED)
    }

    protected abstract fun getDepositAmountText(): String

    protected abstract fun getDiscountAmountText(): String

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the staff recycler. In the else branch the list is
        // non-null, which the !! below restates.
        if (appointmentStaffs.isNullOrEmpty()) staffRv.setVisible(false)
        else {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(appointmentStaffs!!)
        }
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        // The negative button only dismisses. The positive button dismisses and then asks the
        // presenter to decline, and the result returns through onAppointmentDeclined or
        // showErrorToast.
        ConfirmationDialogBuilder(context = context!!, menuController = menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE) {
                    dialog -> dialog.dismiss()
                    presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        // The cancellation window comes from app settings in milliseconds and is converted with
        // msToHours before it fills the string's placeholder.
        val msg = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                menuController.getAppConfigStorage().getAppSettings().getBookingCancellationTimeMs().msToHours())
        showInfoToast(msg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to the calendar helper so it can finish a deletion that was waiting
        // for calendar permission.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    companion object {
        val TAG: String = BaseMyAppointmentInfoFragment::class.java.simpleName

        /**
         * One key is shared by getArgumentsBundle, which writes it, and onViewCreated, which reads
         * it.
         */
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"

        /**
         * The index of the content child inside view_flipper.
         */
        private const val CONTENT_CHILD = 1

        /**
         * Builds the argument bundle this fragment expects; callers set it as the fragment's
         * arguments before it is shown.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle = Bundle().apply { putInt(APPOINTMENT_ID_EXTRA, appointmentId) }
    }
}
