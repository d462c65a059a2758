/*
 * Defines the contract between the booking calendar screens and their presenter. The base View
 * receives the month label, the two calendar responses, the month's dates and errors.
 * BlueberryView adds recommended dates, calendar items and times, and also listens for clicks from
 * both of its adapters; SubstanceView adds only free times. The Presenter keeps the selected staff
 * id and calendar item, declares the fetch and request steps every presenter must implement, and
 * leaves the arrow, time, date-click and date-position hooks as empty defaults.
 */
package com.ralvevex.app11508.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.single.FullCalendar
import com.ralvevex.app11508.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11508.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app11508.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun updateCurrentMonth(month: String)

        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)

        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)

        fun setMonthDates(dates: List<LocalDateTime>)

        /**
         * Both arguments are nullable, so implementations must cope with an error that has only an
         * id, only a message, or neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener, BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)

        fun addCalendarItems(times: List<CalendarItem>)

        fun setCalendarItems(times: List<CalendarItem>)

        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)

        fun addMonthDates(dates: List<LocalDateTime>)

        fun setTimes(times: List<LocalTime>)
    }

    interface SubstanceView : View {

        fun setFreeTimes(items: List<CalendarItem>)
    }

    /**
     * The open hooks do nothing by default, so a presenter overrides only those its view actually
     * triggers; calling one that is not overridden is harmless.
     */
    abstract class Presenter : BasePresenter() {

        abstract var selectedStaffId: Int

        /**
         * Null means no time slot is chosen; the fragments reset it to null whenever the date or
         * staff changes and set it when a time is tapped.
         */
        abstract var selectedCalendarItem: CalendarItem?

        abstract fun fetchCurrentMonth()

        abstract fun requestCalendar()

        abstract fun fetchDates()

        abstract fun requestPaginationCalendar()

        abstract fun fetchDefaultFreeTimes()

        abstract fun fetchSuggestedFreeTimes()

        abstract fun serverTitle(): String?

        open fun onArrowLeftClicked() { }

        open fun onArrowRightClicked() { }

        open fun fetchTimes() { }

        open fun onBookingDateClicked() { }

        open fun setSelectedDatePosition(position: Int) { }
    }
}
