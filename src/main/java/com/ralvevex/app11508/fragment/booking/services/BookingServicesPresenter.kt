/*
 * Loads the booking services for one category through the booking repository and hands the results
 * straight to the view's success or error callbacks. It also keeps the user's selected additional
 * service ids in a list that the view edits through item clicks and can clear. It reads the screen
 * title from the menu config for the booking menu type.
 */
package com.ralvevex.app11508.fragment.booking.services

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.BookingRepository
import com.ralvevex.app11508.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View, menuController: MenuController, val categoryId: Int) : BookingServicesContract.Presenter() {

    private val menuStorage: MenuConfigStorage
    private val bookingRepository: BookingRepository
    /**
     * Stays NO_SERVICE_ID until the view sets it.
     */
    override var serviceId = NO_SERVICE_ID
    /**
     * This is a plain list, not a set. Adding the same id twice stores it twice, and each remove
     * takes out only one copy.
     */
    private var additionalServiceIds: MutableList<Int> = ArrayList()

    companion object {
        const val NO_SERVICE_ID = -1
        private val TAG = BookingServicesPresenter::class.java.simpleName
    }

    init {
        this.menuStorage = menuController.menuConfigStorage
        this.bookingRepository = menuController.bookingRepository
    }

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        // The presenter's own coroutine context is passed in. Results are not stored here; they go
        // only to the two view callbacks.
        bookingRepository.getBookingServices(categoryId, this.coroutineContext, view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError)
    }

    override fun serverTitle() = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    /**
     * Returns the backing list itself under a read-only type, so later clicks show up in a list
     * the caller already holds.
     */
    override fun getAdditionalServiceIds(): List<Int> = additionalServiceIds

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }
}
