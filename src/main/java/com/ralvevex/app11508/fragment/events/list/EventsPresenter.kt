/*
 * Loads events in pages through EventRepository and reports each result or failure to
 * EventsContract.View. It keeps a cursor (lastEventId) plus isLast and isLoading flags: loadEvents
 * fetches from the start, and loadMoreEvents passes the cursor. shouldLoadMore reads the flags, so
 * the view should check it before asking for the next page. Attend taps become subscribe or
 * unsubscribe calls that end in updateEvent. Sharing builds a message and keeps the ShareHelper so
 * onPause can cancel it.
 */
package com.ralvevex.app11508.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.EventRepository
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.event.EventsResponseModel
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.tool.ShareMessageBuilder
import com.ralvevex.app11508.util.ShareHelper

import timber.log.Timber

class EventsPresenter(
        private val view: EventsContract.View,
        private val menuController: MenuController
) : EventsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    /**
     * Paging cursor: the id of the last event received so far. It stays null until a non-empty
     * page arrives.
     */
    private var lastEventId: Long? = null
    private var isLast: Boolean = false
    /**
     * True while a request is running. It is cleared on both success and error, so a failed page
     * can be asked for again.
     */
    private var isLoading: Boolean = false

    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // A null cursor asks for the first page. On success the cursor is updated before the view
        // hears of the result.
        eventRepository.getEvents(null,
                coroutineContext,
                { response -> findLastItemId(response); view.onGetEventsSuccess(response) },
                { errorId, errorMsg -> isLoading = false; view.onRequestError(errorId, errorMsg) }
        )
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        // Passes the stored cursor. This method does not check shouldLoadMore itself, so the
        // caller is expected to check it.
        eventRepository.getEvents(lastEventId,
                coroutineContext,
                { response -> findLastItemId(response); view.onLoadMoreEventsSuccess(response) },
                { errorId, errorMsg -> isLoading = false; view.onRequestError(errorId, errorMsg) }
        )
    }

    /**
     * Example: a page of events with ids 10, 11, 12 gives lastItemIndex 2 and lastEventId 12,
     * which the next loadMoreEvents passes on. For an empty page isLast is still updated, but the
     * cursor keeps its old value.
     */
    private fun findLastItemId(response: EventsResponseModel) {
        isLoading = false
        isLast = response.isLast
        val lastItemIndex = if (response.data.isNotEmpty()) (response.data.size - 1) else null
        lastItemIndex?.let {
            lastEventId = response.data[it].id
        }
    }

    /**
     * Example: isLast false and isLoading false returns true; once any request starts, or a page
     * reports isLast, it returns false.
     */
    override fun shouldLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    /**
     * Subscribe and unsubscribe both report success only with the event id, leaving the view to
     * refresh that single event.
     */
    private fun subscribeEvent(eventId: Long) {
        eventRepository.subscribeEvent(
                eventId,
                coroutineContext,
                { view.updateEvent(eventId) },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) }
        )
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(
                eventId,
                coroutineContext,
                { view.updateEvent(eventId) },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) }
        )
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) subscribeEvent(eventId) else unSubscribeEvent(eventId)
    }

    /**
     * Cancels any share task still running when the screen pauses. This is why shareHelper is kept
     * in a field.
     */
    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        val shareMessage = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig, event)
        // The new helper replaces any earlier one, so onPause only cancels the most recent share.
        shareHelper = ShareHelper(fragment, shareMessage, null,
                null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }

}
