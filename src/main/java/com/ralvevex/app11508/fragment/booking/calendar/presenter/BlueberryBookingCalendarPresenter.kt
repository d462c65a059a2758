package com.ralvevex.app11508.fragment.booking.calendar.presenter

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11508.model.booking.single.DefaultCalendarDay
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendarDay
import com.ralvevex.app11508.util.extension.zip
import kotlinx.coroutines.Deferred
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Presenter of the Blueberry calendar grid: one column per date, one row per start time. Every
 * cell is a CalendarItem, free or busy, listed column by column. Scrolling to the last date loads
 * the next month and appends its columns.
 */
class BlueberryBookingCalendarPresenter(
    private val view: BookingCalendarContract.BlueberryView,
    menuController: MenuController,
    serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Start of the last month requested; each page covers one month from here.
     */
    private var pageStart = LocalDateTime.now()
    private var isPageLoading = false
    private var isLastPage = false
    /**
     * The grid rows, set by fetchTimes from the months loaded.
     */
    private var times: List<LocalTime> = emptyList()
    /**
     * True until the grid of a fresh calendar is shown, so that grid starts at the first column.
     */
    private var scrollToStart = true

    override fun requestCalendar() {
        pageStart = LocalDateTime.now()
        isLastPage = false
        scrollToStart = true
        super.requestCalendar()
    }

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        times = gridTimes()
        view.setTimes(times)
    }

    private fun gridTimes(): List<LocalTime> {
        val items = if (additionalServiceIds.isEmpty()) {
            fullCalendar.calendar.days.flatMap { getDefaultFreeTimeSet(it.sessions) }
        } else {
            getSuggestedTimeSet(fullSuggestedCalendar.suggestedCalendar.days.flatMap { it.combinations })
        }
        // The grid needs at least one row, so a calendar without free times shows one busy row.
        return items.map { it.times.first().toLocalTime() }.distinct().sorted()
            .ifEmpty { listOf(LocalTime.MIDNIGHT) }
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        showCalendarItems(getDefaultGrid(fullCalendar.calendar.days))
    }

    override fun fetchSuggestedFreeTimes() {
        showCalendarItems(getSuggestedGrid(fullSuggestedCalendar.suggestedCalendar.days))
    }

    private fun showCalendarItems(items: List<CalendarItem>) {
        if (scrollToStart) {
            scrollToStart = false
            view.setCalendarItems(items)
        } else {
            view.setCalendarItemsWithoutScroll(items)
        }
    }

    private fun getDefaultGrid(days: List<DefaultCalendarDay>): List<CalendarItem> =
        days.flatMap { fillColumn(it.date, getDefaultFreeTimeSet(it.sessions)) }

    private fun getSuggestedGrid(days: List<SuggestedCalendarDay>): List<CalendarItem> =
        days.flatMap { fillColumn(it.date, getSuggestedTimeSet(it.combinations)) }

    /**
     * One cell per row time: the free item starting then, or a busy cell.
     */
    private fun fillColumn(date: LocalDateTime, freeItems: List<CalendarItem>): List<CalendarItem> =
        times.map { time ->
            freeItems.firstOrNull { item ->
                isDaysEquals(item.times.first(), date) && item.times.first().toLocalTime().isEqual(time)
            } ?: CalendarItem(emptyList(), emptyList(), listOf(date.withFields(time)), false)
        }

    override fun requestDefaultPaginationCalendar() = requestNextPage(fullCalendar.appointment.isGroupAppointment,
        ::getDefaultCalendarRequest, { it.days }, { it.date }, { fullCalendar.calendar.days.map { it.date } }) { recommendedDates, newDays ->
        fullCalendar = fullCalendar.copy(
            recommendedDates = fullCalendar.recommendedDates + recommendedDates,
            calendar = fullCalendar.calendar.copy(days = fullCalendar.calendar.days + newDays))
        view.fillRecommendedDates(fullCalendar.recommendedDates)
        getDefaultGrid(newDays)
    }

    override fun requestSuggestedPaginationCalendar() = requestNextPage(fullSuggestedCalendar.appointment.isGroupAppointment,
        ::getSuggestedCalendarRequest, { it.days }, { it.date }, { fullSuggestedCalendar.suggestedCalendar.days.map { it.date } }) { recommendedDates, newDays ->
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
            recommendedDates = fullSuggestedCalendar.recommendedDates + recommendedDates,
            suggestedCalendar = fullSuggestedCalendar.suggestedCalendar.copy(
                days = fullSuggestedCalendar.suggestedCalendar.days + newDays))
        view.fillRecommendedDates(fullSuggestedCalendar.recommendedDates)
        getSuggestedGrid(newDays)
    }

    /**
     * Loads the month after the last page and appends its days: keep stores the new days with the
     * recommended dates and returns their grid.
     */
    private fun <C, D> requestNextPage(isGroup: Boolean, calendarRequest: (CalendarRequestModel) -> Deferred<C>,
                                       daysOf: (C) -> List<D>, dateOf: (D) -> LocalDateTime,
                                       shownDates: () -> List<LocalDateTime>,
                                       keep: (List<RecommendedDate>, List<D>) -> List<CalendarItem>) {
        if (isPageLoading || isLastPage) {
            return
        }
        isPageLoading = true
        // Pages are contiguous: each starts where the previous one ended.
        val start = pageStart.plusMonths(1)
        zip(coroutineContext,
            getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, start, isGroup)),
            calendarRequest(CalendarRequestModel(start, start.plusMonths(1), additionalServiceIds, isGroup)),
            { (recommendedDates, calendar) ->
                isPageLoading = false
                pageStart = start
                isLastPage = daysOf(calendar).isEmpty()
                // A day split across two pages keeps the column it got first.
                val shown = shownDates()
                val newDays = daysOf(calendar).filter { day -> shown.none { isDaysEquals(it, dateOf(day)) } }
                val grid = keep(recommendedDates, newDays)
                if (gridTimes() == times) {
                    view.addMonthDates(newDays.map(dateOf))
                    view.addCalendarItems(grid)
                } else {
                    // New start times add rows to every column, so the whole grid is shown again.
                    fetchTimes()
                    fetchDates()
                    if (additionalServiceIds.isEmpty()) fetchDefaultFreeTimes() else fetchSuggestedFreeTimes()
                }
            },
            { errorId, errorMsg ->
                isPageLoading = false
                view.onRequestError(errorId, errorMsg)
            })
    }
}
