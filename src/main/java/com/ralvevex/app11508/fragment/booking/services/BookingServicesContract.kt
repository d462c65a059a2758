/*
 * Sets out the contract between the booking services screen and its presenter. The View gets load
 * results and also acts as the swipe-refresh listener and the drawer option provider. The
 * Presenter keeps the selected service id and the chosen additional services, and the fragments
 * read these when opening the calendar.
 */
package com.ralvevex.app11508.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * Both values may be null; the base fragment passes them unchanged to showErrorToast.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {

        /**
         * The base click handler compares and sets this, and the Blueberry adapter's book action
         * reads it.
         */
        abstract var serviceId: Int

        abstract fun requestBookingServices()
        /**
         * Called from the adapter's toggle with the additional service id and the isAdd flag.
         */
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun getAdditionalServiceIds(): List<Int>
        abstract fun clearAdditionalServices()
        abstract fun serverTitle(): String?
    }
}
