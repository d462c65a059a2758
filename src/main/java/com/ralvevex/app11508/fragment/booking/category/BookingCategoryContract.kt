/*
 * Defines how the booking category screen and its presenter talk. The View receives the fetched
 * list or an error and also takes swipe refreshes and drawer options. The Presenter supplies the
 * server title and starts the fetch.
 */
package com.ralvevex.app11508.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.booking.BookingCategory

interface BookingCategoryContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)
        /**
         * errorId names a string resource. Either argument may be null.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun serverTitle() : String?
        abstract fun requestBookingCategories()
    }
}
