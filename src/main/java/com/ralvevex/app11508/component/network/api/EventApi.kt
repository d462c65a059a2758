/*
 * Fetches app events as a list, a single event, per-month-day calendar entries or events on one
 * date, and subscribes or unsubscribes the user from an event. Subscribe and unsubscribe are plain
 * GETs whose raw reply body is returned unparsed.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventCalendarItem
import com.ralvevex.app11508.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>
    
    /**
     * Both date queries send the Long under the dateStamp key; the argument name says it holds
     * milliseconds.
     */
    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>
    
}
