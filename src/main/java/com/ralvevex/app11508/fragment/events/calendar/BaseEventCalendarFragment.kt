/*
 * Provides the shared calendar screen for event fragments. Subclasses supply the layout, fonts,
 * toolbar title handling and list adapter, while this base wires a calendar view and an events
 * list to a presenter. onAttach takes the menu controller from the host activity. onViewCreated
 * then builds the presenter with it, configures the calendar and recycler, and requests the full
 * calendar for the current time. Month changes request that month's events, and the contract's
 * load callbacks switch the flipper to its content child, then mark event days on the calendar or
 * fill the list.
 */
package com.ralvevex.app11508.fragment.events.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventCalendarItem
import com.ralvevex.app11508.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        // Index of the content child in the view flipper
        private const val CONTENT_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
    }

    /**
     * Set in onAttach and read in onViewCreated, so building the presenter and looking up the
     * brand color depend on attach having run first.
     */
    protected lateinit var menuController: MenuController

    /**
     * Assigned in onViewCreated before the calendar's posted setup registers the month listener
     * that calls it.
     */
    protected lateinit var presenter: EventCalendarContract.Presenter

    /**
     * Font path passed to the calendar view for its header text.
     */
    abstract val headerFontPath: String

    /**
     * Font path passed to the calendar view for its day text.
     */
    abstract val textFontPath: String

    abstract fun setToolbarTitle(title: String)

    /**
     * Inflated by onCreateView; it must contain the toolbar, flipper, calendar and recycler ids
     * that the view delegates look up.
     */
    @get:LayoutRes
    abstract val layoutRes: Int

    protected val toolbar: Toolbar by view(R.id.child_fullscreen_container_toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)
    protected val calendarView: EventCalendarView by view(R.id.calendar)

    private val eventsRv: RecyclerView by view(R.id.events_recycler)

    /**
     * Created on first use, which here is initCalendarView, so it needs an attached context. Its
     * stroke is tinted with the brand color before it backs the circle decorator.
     */
    internal val calendarCircleIconBg by lazy {
        ContextCompat.getDrawable(this.context!!, R.drawable.background_calendar_circle)
    }

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val root = inflater.inflate(layoutRes, container, false)
        return root
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()
        presenter.loadEventsFullCalendar(Calendar.getInstance().timeInMillis)
    }

    /**
     * Overrides must call super, or the colors, fonts, month listener and decorator are never
     * applied.
     */
    @CallSuper
    open fun initCalendarView() {
        calendarCircleIconBg?.apply {
            colorizeBackgroundDrawableStroke(this, menuController.getBrandColor())
        }
        with(calendarView) {
            // Deferred with post so these settings run once the calendar view is attached; the
            // month listener exists only after this runs.
            post {
                setSelectionColor(menuController.getBrandColor())
                setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
                setCurrentDate(Calendar.getInstance())
                setHeaderTextTypeFace(headerFontPath)
                setTextTypeFace(textFontPath)
                setOnMonthChangedListener { _, date ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    val selectedYear = date.year
                    val selectedMonth = date.month
                    val selectedDay = date.day
                    // Only year, month and day are replaced, so the time of day from getInstance
                    // is kept in the millis sent to the presenter.
                    calendar.set(selectedYear, selectedMonth, selectedDay)
                    presenter.loadEventsCalendar(calendar.timeInMillis)
                }
                // The argument is null when the drawable could not be loaded.
                addDecorator(calendarCircleIconBg?.let { CircleCalendarDecorator(it) })
            }
        }
    }

    private fun initRecycler() {
        with(eventsRv) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is restored when the user returns to this screen.
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        with(viewFlipper) {
            displayedChild = CONTENT_VIEW_CHILD_ID
        }
        for (event in eventsCalendar) {
            val day = event.day.toDate()
            // Each event's day is marked selected, so the days that have events show the brand
            // selection color.
            calendarView.setDateSelected(CalendarDay.from(day), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        with(viewFlipper) {
            displayedChild = CONTENT_VIEW_CHILD_ID
        }
        val eventsNotEmpty = events.isNotEmpty()
        // On an empty list the recycler is hidden and the adapter is not updated, so it keeps its
        // previous items.
        eventsRv.setVisible(eventsNotEmpty)
        if (eventsNotEmpty)
            recyclerAdapter.setEvents(events)
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // The error is reported first, then the flipper moves to content so the screen does not
        // stay on another child after a failure.
        this.context!!.showErrorToast(errorId, errorMsg)
        with(viewFlipper) {
            displayedChild = CONTENT_VIEW_CHILD_ID
        }
    }
}
