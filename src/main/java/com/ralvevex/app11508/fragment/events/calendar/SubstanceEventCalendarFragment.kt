/*
 * Shows events for the day picked in a calendar, using the substance-style layout, fonts and
 * toolbar. Picking a day builds a timestamp and asks the presenter for that day's events. When the
 * base class handles the result, an empty-state image appears if nothing came back. Titles go to
 * the substance toolbar.
 */
package com.ralvevex.app11508.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance(): SubstanceEventCalendarFragment {
            return SubstanceEventCalendarFragment()
        }
    }

    override val headerFontPath = "fonts/avenir_black.ttf"
    override val textFontPath = "fonts/avenir_roman.ttf"

    override val layoutRes = R.layout.fragment_event_calendar_substance
    override val recyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emptyView by view<ImageView>(R.id.empty_view)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The substance toolbar is set up before the base class's view setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        val calendarView = calendarView

        // Posting defers registering the listener until the current main-thread work has finished,
        // rather than doing it during initCalendarView.
        calendarView.post {
            calendarView.setOnDateChangedListener({ _, date, _ ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                // Only year, month and day are overwritten, so the hour, minute and second from
                // getInstance remain. The millis sent to the presenter therefore fall inside the
                // chosen day, not at its start.
                calendar.set(date.year, date.month, date.day)

                presenter.loadEventsByDate(calendar.timeInMillis)
            })
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        emptyView.setVisible(events.isEmpty())
    }
}
