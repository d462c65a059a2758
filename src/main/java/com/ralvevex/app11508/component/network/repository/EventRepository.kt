/*
 * Forwards event requests to EventApi. Callback methods pass the API result, the caller's
 * coroutine context, both callbacks and tokenErrorHandler to runAsync or runWithoutResultAsync.
 * For dates and calendars there are also overloads that return eventApi's result directly, without
 * callbacks or tokenErrorHandler. No state is kept between calls.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.EventApi
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventCalendarItem
import com.ralvevex.app11508.model.event.EventsResponseModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

class EventRepository(private val eventApi: EventApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * eventId is a nullable Long and is passed to eventApi.getEvents unchanged, null included.
     */
    fun getEvents(eventId: Long?, coroutineContext: CoroutineContext, onSuccess: (EventsResponseModel) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(eventApi.getEvents(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Subscribe and unsubscribe both use runWithoutResultAsync, so onSuccess receives no value.
     */
    fun subscribeEvent(eventId: Long, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) =
            runWithoutResultAsync(eventApi.subscribeEvent(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun unSubscribeEvent(eventId: Long, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) =
            runWithoutResultAsync(eventApi.unSubscribeEvent(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Takes a non-null eventId, and onSuccess receives a single Event.
     */
    fun getEventDetails(eventId: Long, coroutineContext: CoroutineContext, onSuccess: (Event) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(eventApi.getEventDetails(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Direct overload: it returns eventApi.getEventsByDate's result, with no coroutine context or
     * tokenErrorHandler involved.
     */
    fun getEventByDate(timeInMillis: Long) =
            eventApi.getEventsByDate(timeInMillis)


    /**
     * Callback overload wrapping the same eventApi.getEventsByDate call, delivering a List of
     * Event.
     */
    fun getEventByDate(timeInMillis: Long, coroutineContext: CoroutineContext, onSuccess: (List<Event>) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(eventApi.getEventsByDate(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Declared as Deferred, so the caller must await it and handle failures, which
     * tokenErrorHandler never sees here.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> =
            eventApi.getEventsCalendar(timeInMillis)

    /**
     * Wraps the same getEventsCalendar call in runAsync, so failures go through tokenErrorHandler
     * and onFailed.
     */
    fun getEventsCalendar(timeInMillis: Long, coroutineContext: CoroutineContext, onSuccess: (List<EventCalendarItem>) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(eventApi.getEventsCalendar(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

}
