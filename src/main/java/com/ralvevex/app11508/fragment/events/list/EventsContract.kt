/*
 * Defines the contract between the events list screen and its presenter. The presenter loads the
 * first page and further pages, subscribes and unsubscribes, and shares events. The view receives
 * results through the success and error callbacks and also acts as the adapter's click listeners.
 */
package com.ralvevex.app11508.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventsResponseModel
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    /**
     * Extends BasePresenter, so implementations can use the coroutineContext it provides for
     * repository calls.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun loadEvents()

        abstract fun loadMoreEvents()

        /**
         * Lets the view ask whether another page may be requested before it calls loadMoreEvents.
         */
        abstract fun shouldLoadMore(): Boolean

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun onPause()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun serverTitle(): String?
    }

    /**
     * Extends the refresh listener, all four adapter click listeners and OnDrawerOptionEnabled, so
     * one object handles swipe-to-refresh and row events.
     */
    interface View: SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener, BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {
        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)
        /**
         * Both arguments are nullable, so implementations must handle a missing id, a missing
         * message or both.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        fun updateEvent(eventId: Long)
    }
}
