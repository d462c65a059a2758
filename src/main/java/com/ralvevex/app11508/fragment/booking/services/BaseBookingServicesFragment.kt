/*
 * Shows the booking services of one category in a list that can be refreshed by swiping, with a
 * presenter doing the loading. onAttach takes the hosting activity as the MenuController.
 * onViewCreated then reads the category id and name from the arguments, builds the presenter and
 * sets up the recycler with its placeholder and the subclass's adapter, and only then asks for the
 * services. The presenter answers through the success or error callback. Each of these stops the
 * spinner, shows the list page of the flipper and either fills the adapter or shows a toast.
 * Subclasses supply the layout, the adapter and how the toolbar title is set.
 */
package com.ralvevex.app11508.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BookingServicesContract.Presenter
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter
    protected lateinit var categoryName : String

    protected val toolbar : Toolbar by view(R.id.toolbar)
    protected val viewFlipper : ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler : RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder : PlaceholderView by view(R.id.empty_placeholder)

    /**
     * A service with no additional services opens the calendar at once, with an empty list of
     * additional ids. Otherwise the first click only selects it, in both the presenter and the
     * adapter, and scrolls to it. Subclasses may replace this handler, and passing it to the
     * adapter is up to them.
     */
    protected open val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, index ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(bookingService.id,
                    bookingService.title, bookingService.description, ArrayList())
        } else {
            // Clicking the service that is already selected does nothing, so it is not selected
            // again and the list does not scroll.
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(index)
                recycler.smoothScrollToPosition(index)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onAttach runs before onViewCreated, so menuController is set by the time the presenter,
        // the colours and the adapter use it.
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments bundle must exist, as newInstance sets it up, or the !! throws.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)
        presenter = BookingServicesPresenter(this, menuController, categoryId)

        placeholder.setColor(menuController.getBrandColor())
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        // The adapter is attached before the request is made, so a success callback always finds
        // recyclerAdapter ready.
        recyclerAdapter = recyclerAdapter()
        recycler.setAdapter(recyclerAdapter)

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)

        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Called on every resume, so the title is set again after returning from the calendar; the
        // SERVICES string is used when takeIfNotNullNorEmpty gives null.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.SERVICES))
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh spinner when the screen leaves the foreground; a later result
        // clears it again anyway.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.setRefreshing(false)
        // Child index 1 of the flipper holds the list; success and error both switch to it.
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.setRefreshing(false)
        viewFlipper.setDisplayedChild(RECYCLER_VIEW_CHILD_ID)
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter? = presenter

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Read in onCreateView to inflate the layout, so it must not depend on views.
     */
    abstract val layoutRes : Int

    /**
     * Called once per onViewCreated, after presenter and menuController are set, so the adapter's
     * callbacks can use both.
     */
    abstract fun recyclerAdapter() : BaseBookingServiceAdapter

    /**
     * Called from onResume with the category name or the fallback title.
     */
    abstract fun setToolbarTitle(title: String)

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName

        // Bundle keys written by subclass factories and read back in onViewCreated.
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
