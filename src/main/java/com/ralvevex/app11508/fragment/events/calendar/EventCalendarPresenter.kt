/*
 * Forwards each load request to the event repository taken from the menu controller, running it in
 * the presenter's coroutine context. Calendar items are filtered to days that have events before
 * they reach the view. Event lists pass through unchanged, and every failure goes to the view's
 * error callback.
 */
package com.ralvevex.app11508.fragment.events.calendar

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View,
                             menuController: MenuController) : EventCalendarContract.Presenter() {

    private val eventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // Loads the calendar marks and the events of the given day together
        zip(coroutineContext,
                eventRepository.getEventsCalendar(timeInMillis),
                eventRepository.getEventByDate(timeInMillis),
                { response ->
                    view.onLoadEventsCalendarSuccess(response.first.filter { it.isEventsExists })
                    view.onLoadEventsSuccess(response.second)
                },
                view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext,
                { events -> view.onLoadEventsCalendarSuccess(events.filter { it.isEventsExists }) },
                view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(timeInMillis, coroutineContext,
                view::onLoadEventsSuccess,
                view::onLoadEventsError)
    }
}
