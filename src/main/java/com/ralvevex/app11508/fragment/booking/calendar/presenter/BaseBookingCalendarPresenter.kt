/*
 * Builds the booking calendar for one service. requestCalendar first fetches the appointment, then
 * starts a recommended-dates request and a calendar request in parallel and joins them with zip
 * before passing the combined model to the view. Which calendar request runs depends on whether
 * additional services were given: the plain calendar when there are none, the suggested calendar
 * otherwise. The result is stored in a lateinit field, so helpers that read it, such as
 * getDefaultFreeTimeSet, must run only after the matching success callback. Subclasses handle
 * pagination and use the protected helpers to turn sessions or combinations into sorted
 * CalendarItem lists, filtered by selectedStaffId.
 */
package com.ralvevex.app11508.fragment.booking.calendar.presenter

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.BookingRepository
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.Staff
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11508.model.booking.single.DefaultCalendar
import com.ralvevex.app11508.model.booking.single.FullCalendar
import com.ralvevex.app11508.model.booking.single.Session
import com.ralvevex.app11508.model.booking.suggested.Combination
import com.ralvevex.app11508.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.util.extension.zip
import kotlinx.coroutines.Deferred
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * Subclasses must implement both pagination requests. The initial load and later pages are routed
 * the same way, by whether additionalServiceIds is empty.
 */
abstract class BaseBookingCalendarPresenter(
    private val view: BookingCalendarContract.View,
    menuController: MenuController,
    protected val serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BookingCalendarContract.Presenter() {

    /**
     * Assigned only inside the zip success callbacks, so reading either field before its request
     * completes throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    override var selectedCalendarItem: CalendarItem? = null
    /**
     * Holds NO_SELECTED_STAFF_ID (-1) until a staff member is picked; while it does,
     * applyFilterCondition matches every staff member.
     */
    override var selectedStaffId = NO_SELECTED_STAFF_ID

    /**
     * An empty additionalServiceIds list selects the single-service calendar; any extra ids switch
     * to the suggested calendar of service combinations.
     */
    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    /**
     * Each of these getters returns an unstarted-to-await Deferred for serviceId, so the
     * create*Request methods can start both calls before joining them.
     */
    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)
    }

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    /**
     * Keeps a slot only when its end is not before its start, and also when its staff id equals
     * selectedStaffId if a staff member is chosen. For example, 10:00–12:00 shifted by 120 minutes
     * ends at 10:00 and is kept, while a 150-minute shift ends at 09:30 and is dropped.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        return if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime)) && staffId == selectedStaffId
        } else {
            (endTime.isAfter(startTime) || endTime.isEqual(startTime))
        }
    }

    /**
     * Compares only the first time of each item, so every item must have a non-empty times list;
     * otherwise first() throws NoSuchElementException.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        return items.any { it.times.first().isEqual(time) }
    }

    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        return items.any { it.times.first().toLocalTime().isEqual(time) }
    }

    /**
     * Equal when year, month and day match; the time of day is ignored.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return first.year == second.year &&
                first.monthOfYear == second.monthOfYear &&
                first.dayOfMonth == second.dayOfMonth
    }

    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    /**
     * The appointment is fetched first because both follow-up requests need its isGroupAppointment
     * flag.
     */
    private fun requestDefaultFullCalendar() {
        bookingRepository.getAppointment(
            serviceId,
            coroutineContext,
            ::createDefaultCalendarRequest,
            view::onRequestError
        )
    }

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        // Both request models cover one month starting now. Each LocalDateTime.now() call reads
        // the clock separately, so the values can differ slightly.
        val suggestedDatesRequestModel =
            SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(),
            LocalDateTime.now().plusMonths(1),
            additionalServiceIds, appointment.isGroupAppointment)
        val recommendedDatesRequest = getRecommendedDatesRequest(suggestedDatesRequestModel)
        val defaultCalendarRequest = getDefaultCalendarRequest(calendarRequestModel)
        // zip waits for both Deferreds. On success the pair holds the recommended dates first and
        // the calendar second; a failure of either goes to view::onRequestError.
        zip(coroutineContext, recommendedDatesRequest, defaultCalendarRequest, {
            fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
            view.onRequestDefaultFullCalendarSuccess(fullCalendar)
        }, view::onRequestError)
    }

    private fun createFullCalendarModel(
        appointment: Appointment,
        recommendedDates: List<RecommendedDate>,
        calendar: DefaultCalendar
    ): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Reads fullCalendar, so this may only be called after the default full calendar has loaded.
     * Each session is shortened so its end becomes the latest start, filtered, expanded into start
     * slots, and then sorted by start time across all staff.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = fullCalendar.appointment.serviceDuration
        // Last possible start of a session is its end minus the service duration
        return sessions
            .map { it.copy(endTime = it.endTime.minusMinutes(serviceDuration)) }
            .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
            .flatMap { fillDefaultFreeTimeListBySession(it) }
            .sortedBy { it.times.first() }
    }

    /**
     * Produces start times from session.startTime up to and including session.endTime, stepping by
     * bookingInterval. For example, 10:00–11:00 with a 30-minute interval yields 10:00, 10:30 and
     * 11:00, each as a one-staff, one-service CalendarItem.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val availableTimes = mutableListOf<CalendarItem>()
        val bookingInterval = appConfigStorage.bookingConfig.bookingInterval
        var startTime = session.startTime
        while (startTime <= session.endTime) {
            availableTimes.add(CalendarItem(listOf(session.staff), listOf(session.service), listOf(startTime), true))
            startTime = startTime.plusMinutes(bookingInterval)
        }
        return availableTimes
    }

    /**
     * Mirrors requestDefaultFullCalendar but continues into the suggested-calendar request.
     */
    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(
            serviceId,
            coroutineContext,
            ::createSuggestionCalendarRequest,
            view::onRequestError
        )
    }

    /**
     * Same one-month window and group flag as the default path, but zips with the suggested
     * calendar and stores the result in fullSuggestedCalendar.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel =
            SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(),
            LocalDateTime.now().plusMonths(1),
            additionalServiceIds, appointment.isGroupAppointment)
        val recommendedDatesRequest = getRecommendedDatesRequest(suggestedDatesRequestModel)
        val suggestedCalendarRequest = getSuggestedCalendarRequest(calendarRequestModel)
        zip(coroutineContext, recommendedDatesRequest, suggestedCalendarRequest, {
            fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
            view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
        }, view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(
        appointment: Appointment,
        recommendedDates: List<RecommendedDate>,
        calendar: SuggestedCalendar
    ): FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Each combination becomes at most one CalendarItem. The flattened list is ordered by the
     * start time of the lead combination.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        return combinations
            .flatMap { fillSuggestedFreeTimeListByCombination(it) }
            .sortedBy { it.times.first() }
    }

    /**
     * Builds one CalendarItem whose three parallel lists hold the lead combination's staff,
     * service and start time, followed by those of each nested combination.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val availableTimes = mutableListOf<CalendarItem>()
        if (!isFreeDateTimeExists(availableTimes, combination.startTime)) {
            val staffItems = mutableListOf<Staff>()
            val serviceItems = mutableListOf<BookingService>()
            val timeItems = mutableListOf<LocalDateTime>()
            staffItems.add(combination.staff)
            serviceItems.add(combination.service)
            timeItems.add(combination.startTime)
            // Appending in the same order to all three lists keeps index i referring to the same
            // step of the booking chain.
            combination.combinations.forEach {
                staffItems.add(it.staff)
                serviceItems.add(it.service)
                timeItems.add(it.startTime)
            }
            availableTimes.add(CalendarItem(staffItems, serviceItems, timeItems, true))
        }
        return availableTimes
    }

    companion object {
        /**
         * Sentinel for "any staff"; a real staff id is assumed never to equal -1.
         */
        const val NO_SELECTED_STAFF_ID = -1
    }
}
