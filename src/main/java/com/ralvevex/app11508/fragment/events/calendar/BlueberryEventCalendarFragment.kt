/*
 * Runs the calendar screen variant that styles the toolbar and status bar, configures a sliding
 * bottom panel and shows the selected day as text above the event list. When the view is created,
 * the label shows today's date. Tapping a calendar day rewrites the label and asks the presenter
 * for that day's events. Each loaded list then toggles an empty-state container before the base
 * class handles it.
 */
package com.ralvevex.app11508.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11508.util.getSpaceDate
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    override val headerFontPath: String = "fonts/montserrat_medium.ttf"
    override val textFontPath: String = "fonts/montserrat_regular.ttf"

    private val statusBar: View by view(R.id.status_bar)

    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    internal val dateView: TextView by view(R.id.date)

    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    /**
     * Built on first access rather than at construction, with this fragment passed as the
     * adapter's second argument.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val layoutRes: Int = R.layout.fragment_event_calendar_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Styling runs before the base class's onViewCreated, so the toolbar and status bar are
        // set up before any of the base setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        // Seeds the label with today; the date-change listener below replaces it on each tap.
        val formattedDate = getSpaceDate(LocalDateTime.now())
        dateView.text = formattedDate
    }

    private fun initSlidingLayout() {
        slidingLayout.shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
        // getDimension returns a float in pixels, and toInt truncates it, so a value of 56.7
        // becomes 56.
        slidingLayout.panelHeight = slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
    }

    override fun initCalendarView() {
        super.initCalendarView()
        // Posting defers attaching the listener until the calendar view processes its queued work,
        // after the base initialisation has run.
        calendarView.post {
            calendarView.setOnDateChangedListener { _, calendarDay, _ ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                // Only year, month and day are set, so the current time of day from getInstance
                // stays; a tap at 14:30 yields that date at 14:30 in the default zone.
                calendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                dateView.text = getSpaceDate(LocalDateTime.fromCalendarFields(calendar))
                // Only the day's event list is reloaded; the calendar's day marks are left
                // unchanged.
                presenter.loadEventsByDate(calendar.timeInMillis)
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title argument is ignored, so the toolbar always shows the CALENDAR string.
        toolbar.setTitle(getString(R.string.CALENDAR))
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // The empty container is visible exactly when the list has no events, and it is set before
        // the base class handles the list.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }

    companion object {
        /**
         * A height of zero draws no shadow above the sliding panel.
         */
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance(): BlueberryEventCalendarFragment = BlueberryEventCalendarFragment()
    }
}
