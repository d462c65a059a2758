/*
 * Defines the two sides of the event-details screen. The view receives load, subscribe,
 * unsubscribe and error results and also handles pull-to-refresh. The presenter loads an event by
 * id, shares it, handles attend taps and reacts to the screen pausing.
 */
package com.ralvevex.app11508.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.event.Event

interface EventDetailsContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled  {
        fun onLoadEventSuccess(event: Event)
        fun onSubscribeSuccess()
        fun onUnSubscribeSuccess()
        /**
         * Both the error id and the message may be null, so implementations must handle either one
         * being absent.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventDetails(eventId: Long)
        abstract fun serverTitle() : String?
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun onEventAttendClicked()
        abstract fun onPause()
    }
}
