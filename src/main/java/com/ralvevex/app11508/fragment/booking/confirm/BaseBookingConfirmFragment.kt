/*
 * Drives the booking confirmation screen. It reads a CalendarItem and a staff id from the fragment
 * arguments, builds a BookingConfirmPresenter from them, and fills a services list, a
 * payment-provider list and a staff header. Subclasses supply the layout, the selected look of the
 * cash and credit card buttons, and the payment panel dialog. Button taps go to the presenter,
 * which reports back through the View methods to swap the confirm button for a progress indicator,
 * open the panel or show errors. A successful confirmation first goes through CalendarHelper,
 * which may ask for calendar permission, before the presenter completes the booking.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11508.model.booking.BookingConfirmResponse
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.settings.AppSettings
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app11508.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app11508.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app11508.util.CalendarHelper
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(),
    BookingConfirmContract.View,
    BaseCouponView.OnButtonsClickListener,
    BasePaymentPanelFragment.OnConfirmButtonClickListener {

    companion object {
        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"

        /**
         * Child indices of confirmVf: 0 is the confirm button and 1 is the progress indicator.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
        /**
         * Staff id meaning no specific staff member was chosen; fillViews then shows a placeholder
         * image and the ANY label.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun selectCreditCardButton()
    abstract fun selectCashButton()

    /**
     * Assigned in showPaymentPanel, so onConfirmButtonClicked can only use it after a panel has
     * been shown.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter

    private lateinit var calendarHelper: CalendarHelper

    protected lateinit var presenter: BookingConfirmContract.Presenter
    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment_edittext)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // appSettings must be read before initPaymentRecycler and initViews, because both use it.
        appSettings = menuController.appConfigStorage.appSettings
        // Created here so that onRequestPermissionsResult and the success callback have a helper
        // to use.
        calendarHelper = CalendarHelper(this)
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()
        val calendarItem: CalendarItem = arguments!!.getParcelable(EXTRA_CALENDAR_ITEM)
        val staffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        // The presenter must exist before initViews, which calls it to set the default payment
        // method. The click lambdas in initListeners and initPaymentRecycler read the presenter
        // only when a tap happens, so it can be created after they are set up.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, staffId)
        initViews(calendarItem)
        fillViews(calendarItem, staffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission results on so that a calendar insert waiting for permission can carry
        // on.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Each payment button is shown only when its setting is on and at least one service has a
        // non-empty price list. If every service has empty prices, both buttons are hidden.
        setVisible(cashBtn, appSettings.isCashPaymentAvailable && calendarItem.services.any { service -> service.prices.isNotEmpty() })
        setVisible(creditCardBtn, appSettings.isCreditCardPaymentAvailable && calendarItem.services.any { service -> service.prices.isNotEmpty() })
        // Cash wins as the default when both methods are enabled. The default is still applied
        // when the matching button is hidden.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // The provider list opens at start only when credit card is the only method. When cash is
        // the default, the list keeps its layout state until the card button is tapped.
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }

        // Preselects the first payment provider.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        // Selecting cash also collapses the provider list, because providers only matter for card
        // payments.
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // Sends the current comment and coupon code. What happens next, a progress indicator
            // or the payment panel, is up to the presenter.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    private fun showPaymentTypes() {
        setVisible(paymentTypeContainerLl, true)
        // Scale is set back to 1 here because hidePaymentTypes leaves the container at scale 0.
        paymentTypeContainerLl.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    private fun hidePaymentTypes() {
        paymentTypeContainerLl.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction { setVisible(paymentTypeContainerLl, false) }
                .start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Each tap on a provider is forwarded to the presenter. The list is filled once from
        // appSettings.paymentProviders.
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController, { paymentInfo -> presenter.onPaymentTypeClicked(paymentInfo) })
                .apply { addAll(appSettings.paymentProviders) }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)
        // With a specific staff member chosen, the header shows the first entry of
        // calendarItem.staffs. first() throws if that list is empty.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image,
                    R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun getPresenter(): BasePresenter? = presenter

    override fun isDrawerEnabled() = false

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code shows an error toast and never reaches the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // Restores the confirm button before the calendar step. The presenter's completeBooking
        // runs only in the callback, after CalendarHelper is done with the calendar insert.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Restores the confirm button so the user can try again after the error toast.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // Besides the toast, couponView is told the code failed so it can update its own state.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // Reloads the service list from the CalendarItem the presenter sends, for example after a
        // coupon changes the prices.
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // Each call creates a new panel from the subclass and replaces the earlier reference. This
        // fragment is then set as its confirm listener.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager!!, BasePaymentPanelFragment.TAG)
    }

    override fun showPaymentProviderError() {
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // Closes the panel before forwarding the comment, the coupon code and the panel's isFull
        // flag to the presenter.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }
}
