/*
 * Shows a booking calendar screen with four linked parts: a horizontal row of dates, a vertical
 * column of times, a scrolling grid of calendar items, and a strip of recommended dates. The
 * presenter drives the content. After a full calendar response it fetches times and fills the
 * recommended dates. setTimes then rebuilds the grid with one row per time, and setCalendarItems
 * or addCalendarItems fill it. Scroll listeners keep the date row level with the grid
 * horizontally, and the time column level with it vertically. Each listener is detached while it
 * mirrors a scroll, so the mirrored scroll does not echo back. Scrolling to the last fully visible
 * date asks the presenter for another page of dates.
 */
package com.ralvevex.app11508.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.single.FullCalendar
import com.ralvevex.app11508.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11508.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app11508.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app11508.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app11508.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app11508.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app11508.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11508.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * Members used here but not declared here, such as datesRv, timesRv, nextBtn, monthTv, toolbar,
 * presenter, dateLayoutManager and bookingDatesAdapter, come from BaseBookingCalendarFragment.
 */
class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(),
    BookingCalendarContract.BlueberryView {

    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)

    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    /**
     * These adapters are assigned at different times: the recommended-dates adapter in
     * onViewCreated, the times adapter in initTimesRecycler, and the calendar adapter only inside
     * setTimes. Reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.getBrandColor(),
            nextBtn)

        // The year starts from the device clock, and updateMonth overwrites it once the first
        // fully visible date falls in another month.
        yearView.setText(LocalDateTime.now().year.toString())

        initRecommendedDatesRecycler()
    }

    // One grid row per time slot, columns are the dates
    private fun initCalendarRecycler(rowCount: Int) {
        // With HORIZONTAL orientation the span count sets the number of rows, so items fill each
        // column from top to bottom. With 8 times, items 0 to 7 form the first date column and
        // items 8 to 15 the second.
        recyclerCalendar.layoutManager = GridLayoutManager(recyclerCalendar.context, rowCount,
            GridLayoutManager.HORIZONTAL, false)
        // All old decorations are removed first, so repeated setTimes calls leave one divider
        // decoration instead of stacking them.
        while (recyclerCalendar.itemDecorationCount > 0) {
            recyclerCalendar.removeItemDecorationAt(0)
        }
        recyclerCalendar.addItemDecoration(
            GridDividerItemDecoration(recyclerCalendar.context,
                R.drawable.background_booking_calendar_item_border))
        // A new adapter drops any earlier calendar items and selection, so items must be set again
        // after each setTimes.
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.setHasFixedSize(true)
        recyclerRecommendedDates.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerRecommendedDates.addItemDecoration(BookingSubstanceSpaceItemDecoration(
            recyclerRecommendedDates.context))
        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    /**
     * The times adapter formats each slot with the time format read from the app config storage.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.getAppConfigStorage().timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getBookingCalendarPresenter(
        serviceId: Int,
        additionalServiceIds: List<Int>,
    ): BlueberryBookingCalendarPresenter {
        return BlueberryBookingCalendarPresenter(this, menuController, serviceId,
            additionalServiceIds)
    }

    override fun initViewsByAdditionalServiceIds(
        serviceId: Int,
        additionalServiceIds: List<Int>,
    ) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // The staff divider shows only when no additional services are booked with the main one.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): BlueberryBookingStaffAdapter {
        return BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): BlueberryBookingDateAdapter {
        return BlueberryBookingDateAdapter(menuController)
    }

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    /**
     * Two pairs are linked here: the date row with the calendar's horizontal scrolling, and the
     * time column with the calendar's vertical scrolling.
     */
    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * A vertical scroll of the time column is copied to the calendar at the same absolute offset.
     */
    private val onTimeScrollListener =
        NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            setVerticalScrollingCalendar(scrollX, scrollY)
        }

    // The calendar's own listener is swapped out while syncing so the scroll is not echoed back
    private fun setVerticalScrollingCalendar(scrollX: Int, scrollY: Int) {
        calendarNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        calendarNestedScroll.scrollTo(scrollX, scrollY)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private val onCalendarVerticalScrollListener =
        NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            setScrollingTime(scrollX, scrollY)
        }

    /**
     * Both horizontal listeners call addNewMonth after mirroring, so pagination and the month
     * label update whichever view the user scrolls.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    /**
     * clearOnScrollListeners removes every scroll listener on the grid, and only the horizontal
     * listener is added back. If the date row moves by dx = 30, the grid moves by 30 without
     * calling setScrollingDate in return. The grid is moved by the same pixel delta, not to a
     * position.
     */
    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        recyclerCalendar.clearOnScrollListeners()
        recyclerCalendar.scrollBy(dx, dy)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    /**
     * This mirrors setHorizontalScrollingCalendar in the other direction, so the date row follows
     * the grid's delta without re-triggering the grid.
     */
    private fun setScrollingDate(dx: Int, dy: Int) {
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(dx, dy)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    /**
     * The time column gets a no-op listener while it scrolls, and then onTimeScrollListener is
     * restored, which stops a loop back into the calendar.
     */
    private fun setScrollingTime(scrollX: Int, scrollY: Int) {
        timeNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        timeNestedScroll.scrollTo(scrollX, scrollY)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    // Requests the next page once the last date is fully visible
    private fun updateDatesList() {
        // With 60 dates loaded, the check passes once item 59 is fully visible. It runs on every
        // onScrolled callback, not once per page.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() ==
            bookingDatesAdapter.getItemCount() - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        val findFirstCompletelyVisibleItemPosition =
            dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val dateByPosition =
            bookingDatesAdapter.getDateByPosition(findFirstCompletelyVisibleItemPosition)
        // The label changes only when the short month text differs from what monthTv shows.
        // Scrolling from a December column to a January one updates both the month and the year,
        // while scrolling within one month changes neither.
        if (dateByPosition.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = dateByPosition.monthOfYear().asShortText
            yearView.text = dateByPosition.year.toString()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        // A fresh month list resets the date row to its start, while the grid is reset separately
        // in setCalendarItems.
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        // Appended pages keep the current scroll position so paging does not jump the view.
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The calendar adapter is created here, so setTimes must run before setCalendarItems or
        // addCalendarItems touch the lateinit adapter. Each call replaces the divider decoration
        // and the adapter.
        initCalendarRecycler(times.size)
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // The grid and the date row are both reset to position 0 so their columns start out
        // aligned; the time column is left where it is.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        // Same replacement as setCalendarItems, but both scroll positions are kept.
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")

        // The next button becomes visible and fades to full opacity, and the chosen item is stored
        // on the presenter for the next step.
        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()
        bookingCalendarAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * The getter builds a new lambda on each access. Choosing a staff member clears any calendar
     * selection, both in the grid and on the presenter, after the base handling runs.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit
        get() = { staffMemberId: Int, position: Int ->
            super.onBookingStaffItemClick(staffMemberId, position)
            bookingCalendarAdapter.unSelectAll()
            presenter.selectedCalendarItem = null
        }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")

        bookingRecommendedDatesAdapter.selectItem(position)
        // The recommended date is looked up by value in the date adapter; the row scrolls to it
        // and also selects it there.
        datesRv.smoothScrollToPosition(
            bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(
            bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested before the recommended dates are filled and before the base class
        // handles the response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        // Same order as the default calendar response: fetch times, fill recommended dates, then
        // hand the response to the base class.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    companion object {
        /**
         * TAG is the class's simple name.
         */
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        /**
         * Packs the service id, category name, description and additional service ids into the
         * fragment's arguments under fixed string keys, which the fragment reads back later.
         */
        fun newInstance(
            serviceId: Int,
            categoryName: String,
            description: String,
            additionalServiceIds: List<Int>,
        ): BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            // The ids are copied into an ArrayList, so any List implementation is accepted.
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS",
                ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
