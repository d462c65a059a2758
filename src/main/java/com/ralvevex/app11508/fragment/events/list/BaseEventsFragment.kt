/*
 * Drives a paged events list through EventsPresenter. onViewCreated wires the recycler and starts
 * the first load. Pull to refresh and any attend change reload the first page, and scrolling to
 * the last row asks for the next page when the presenter allows it. The fragment is every listener
 * the adapter receives, so row taps lead to details, sharing, attending or the map. Subclasses
 * choose the layout, the adapter and the way the title shows. First-page results replace the
 * adapter's rows, and later pages are appended.
 */
package com.ralvevex.app11508.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.maps.MapActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventsResponseModel
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import timber.log.Timber

/**
 * The events list: the first page on open and on pull to refresh, further pages at the list's end,
 * attend and share on each item, and the events calendar from the toolbar.
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventsFragment::class.java.simpleName
    }

    /**
     * Set in onAttach through castActivity, so the host activity must be a MenuController.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: EventsContract.Presenter
    /**
     * Assigned only in initRecycler, which runs in onViewCreated before any load starts, so the
     * success callbacks find it set.
     */
    private lateinit var adapter: BaseEventAdapter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val recyclerView by view<RecyclerView>(R.id.recycler)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)

    abstract fun setToolbarTitle(title: String)

    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun getPresenter() = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Without this, the calendar item inflated in onCreateOptionsMenu would not appear.
        setHasOptionsMenu(true)
        presenter = EventsPresenter(this, menuController)
        initRecycler()
        refreshLayout.setOnRefreshListener(this)
        // Setting isRefreshing in code does not fire the swipe listener, so loadEvents is called
        // directly below.
        refreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(presenter.serverTitle() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * Open to subclasses, but an override must call super: adapter is private and is assigned only
     * here.
     */
    open fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // this is passed four times because the fragment implements all four item listener
        // interfaces.
        adapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last item shows.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1 && presenter.shouldLoadMore()) {
                    presenter.loadMoreEvents()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_events_calendar) {
            menuController.navigationController.goEventsCalendar()
            // Returning true marks the calendar item as handled; any other item goes to the
            // default handling.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        // Unlike onViewCreated, this does not set isRefreshing, because the swipe gesture has
        // already shown the spinner.
        presenter.loadEvents()
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        refreshLayout.isRefreshing = false
        adapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        // No spinner to stop: loading a further page never starts the refresh indicator.
        adapter.addEvents(eventsResponseModel.data)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    /**
     * The attend state changed on the server: the list is loaded again to show it.
     */
    override fun updateEvent(eventId: Long) {
        presenter.loadEvents()
    }

    override fun onEventItemClick(eventId: Long) {
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }
}
