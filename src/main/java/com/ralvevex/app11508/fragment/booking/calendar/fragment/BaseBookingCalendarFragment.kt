/*
 * Abstract base for a booking calendar screen. It reads the service id, category name, additional
 * service ids and description from the fragment arguments, asks the subclass for a presenter, sets
 * up the staff, date and time lists, and then requests the calendar. The presenter answers through
 * the contract View callbacks. On success the flipper shows the lists, staff are loaded and dates
 * and free times are fetched. On error the same lists child is shown along with a toast.
 * Subclasses supply the layout, adapters, presenter, times list setup and toolbar title.
 */
package com.ralvevex.app11508.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app11508.model.booking.single.FullCalendar
import com.ralvevex.app11508.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11508.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app11508.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app11508.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.ExpandableTextView

import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BookingCalendarContract.Presenter
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var categoryName: String
    /**
     * Default staff click: marks the tapped row selected, stores the staff id on the presenter and
     * refetches default free times for that staff member. The lambda touches the lateinit fields
     * only when it runs, so creating it at construction does not need them set.
     */
    protected open val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.selectedStaffId = staffId
        presenter.fetchDefaultFreeTimes()
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Index of the ViewFlipper child holding the lists. Both the success and error paths
         * switch to it, so the layout must put the lists at index 1.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // menuController is read later for the brand colour and for navigation, so it has to be
        // set here before onViewCreated runs.
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs before presenter is assigned. This works only because the click handler reads
        // presenter when tapped, not when it is registered.
        initListeners()

        // The fragment must be created with arguments that include a category name, or these calls
        // throw. A missing service id reads as 0.
        val args = arguments!!
        val serviceId = args.getInt(EXTRA_SERVICE_ID)
        categoryName = args.getString(EXTRA_SERVICE_CATEGORY_NAME)!!
        val additionalServiceIds = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)

        // Must come before initViewsByAdditionalServiceIds, the recycler setup and every presenter
        // fetch below, since presenter is lateinit.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)

        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // A missing or empty description hides both the text and its label. Otherwise the label
        // keeps its layout visibility.
        val description = args.getString(EXTRA_DESCRIPTION) ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        // The month label is filled through updateCurrentMonth, the View callback at the end of
        // this class.
        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        // Tints the spinner with the single brand colour. The fragment itself handles
        // pull-to-refresh through onRefresh.
        refreshLayout.setColorSchemeColors(
                *intArrayOf(menuController.getBrandColor()))
        refreshLayout.setOnRefreshListener(this)

        // Initial load. The result arrives through one of the two success callbacks or through
        // onRequestError.
        presenter.requestCalendar()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list shows only when there are no additional services. For example, an empty
        // list leaves it visible, while [5] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    abstract fun initTimesRecycler()

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    abstract fun setToolbarTitle(title: String)

    abstract fun getLayoutRes(): Int

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume. An empty category name falls back to the CATEGORY string.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORY))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner and clears its drawing cache and animation on each pause, whether or
        // not a request is still pending.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter? = presenter

    override fun isDrawerEnabled(): Boolean = false

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        // Kept in a protected field, unlike the staff list's manager, so subclasses can reach the
        // date list's layout manager.
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    @CallSuper
    protected open fun initListeners() {
        // With a selected calendar item, this navigates to booking confirmation with that item and
        // the selected staff id. With no selection, it shows the SELECT_DATE error toast instead.
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            presenter.selectedCalendarItem?.let {
                menuController.getNavigationController().goBookingConfirm(it, presenter.selectedStaffId)
            } ?: context!!.showErrorToast(R.string.SELECT_DATE)
        }
    }

    /**
     * Pull-to-refresh repeats the full calendar request, taking the same path as the initial load.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * Default flow: staff from response.appointment.staffs fill the staff adapter, then dates and
     * default free times are requested.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)

        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * Suggested flow: the staff adapter is left untouched, and suggested rather than default free
     * times are fetched.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()

        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * On error the lists child is still shown, so the screen leaves its initial child. The toast
     * gets whichever of the id or message is provided.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }
}
