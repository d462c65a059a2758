/*
 * Takes its menu storage and booking repository from the MenuController once, at construction, and
 * passes the fetch results straight to the view.
 */
package com.ralvevex.app11508.fragment.booking.category

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.BookingRepository
import com.ralvevex.app11508.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View,
                               menuController: MenuController)
    : BookingCategoryContract.Presenter() {
    private val menuStorage: MenuConfigStorage = menuController.getMenuConfigStorage()
    private val bookingRepository: BookingRepository = menuController.getBookingRepository()

    /**
     * Returns the stored title of the BOOKING navigation item. It may be null, and the fragment
     * then uses its fallback title.
     */
    override fun serverTitle() = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // Passes the coroutineContext from BasePresenter, with view method references as
        // callbacks, so the repository calls the fragment directly on success or on error.
        bookingRepository.getBookingCategories(coroutineContext, view::onRequestBookingCategoriesSuccess,
                view::onRequestBookingCategoriesError)
    }
}
