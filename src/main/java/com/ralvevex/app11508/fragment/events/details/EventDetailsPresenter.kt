/*
 * Shows one event's details and lets the user attend, leave or share it. loadEventDetails stores
 * the id and caches the fetched Event. After that, onEventAttendClicked reads the cached
 * subscription flag and calls either subscribe or unSubscribe for the stored id. On success, the
 * cached copy's flags are flipped and the view is told which change happened. shareEvent keeps its
 * ShareHelper so that onPause can cancel a share still running.
 */
package com.ralvevex.app11508.fragment.events.details

import androidx.fragment.app.Fragment
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.EventRepository
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.tool.ShareMessageBuilder
import com.ralvevex.app11508.util.ShareHelper
import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View,
                            private val menuController: MenuController): EventDetailsContract.Presenter() {

    companion object {
        private const val NO_EVENT_ID: Long = -1
    }

    /**
     * Taken from the menu controller once, in init, and used for every network call here.
     */
    private val eventRepository: EventRepository

    /**
     * Set only by a successful load. Calling onEventAttendClicked or either subscription call
     * before that throws, because the property is lateinit.
     */
    private lateinit var event: Event
    private var shareHelper: ShareHelper? = null

    /**
     * Stays -1 until loadEventDetails runs. Subscribe and unsubscribe send this stored id, not the
     * id inside the cached event.
     */
    private var eventId: Long = NO_EVENT_ID

    init {
        eventRepository = menuController.eventRepository
    }

    override fun serverTitle(): String {
        return menuController.menuConfigStorage
                .findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId
        // The event is cached before the view is notified, so a click handled right after the view
        // update already sees the loaded data.
        eventRepository.getEventDetails(eventId, coroutineContext,
                onSuccess = { data ->
                    event = data
                    view.onLoadEventSuccess(data)
                },
                onFailed = view::onRequestError)
    }

    override fun onEventAttendClicked() {
        // The choice rests on the cached flag, which is kept in step by the success handlers
        // below.
        if (!event.isSubscribed) {
            subscribe()
        } else {
            unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext,
                onSuccess = {
                    event = event.copy(canSubscribe = !event.canSubscribe,
                            isSubscribed = !event.isSubscribed)
                    view.onSubscribeSuccess()
                },
                onFailed = view::onRequestError)
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext,
                onSuccess = {
                    event = event.copy(canSubscribe = !event.canSubscribe,
                            isSubscribed = !event.isSubscribed)
                    view.onUnSubscribeSuccess()
                },
                onFailed = view::onRequestError)
    }

    override fun onPause() {
        // Only the most recent helper is held, so only the latest share can be cancelled here.
        shareHelper?.attemptCancelTask()
    }

    /**
     * The event parameter hides the cached field. The caller decides which copy gets shared.
     */
    override fun shareEvent(fragment: Fragment, event: Event) {
        val shareMessage =
                ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                        menuController.appConfigStorage.appSettings.shareConfig, event)
        // Each call replaces the previous helper reference.
        shareHelper = ShareHelper(fragment, shareMessage, null,
                                    null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
