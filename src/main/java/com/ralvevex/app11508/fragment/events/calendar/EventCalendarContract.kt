/*
 * Declares the two sides of the event calendar screen. The presenter's three loaders take a
 * timestamp in milliseconds. They report back only through the view's two success callbacks or its
 * single error callback. The view also acts as the event item click listener and a drawer-option
 * holder.
 */
package com.ralvevex.app11508.fragment.events.calendar

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventCalendarItem
import com.ralvevex.app11508.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View: EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {

        fun onLoadEventsSuccess(events: List<Event>)

        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)

        /**
         * Either argument may be null, so implementations must handle a missing id or message.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {

        /**
         * Expected to deliver both the calendar marks and the events for the day through the view.
         */
        abstract fun loadEventsFullCalendar(timeInMillis: Long)

        abstract fun loadEventsCalendar(timeInMillis: Long)

        abstract fun loadEventsByDate(timeInMillis: Long)
    }
}
