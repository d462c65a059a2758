/*
 * Shows a month-by-month booking calendar for a service and chooses its mode from
 * additionalServiceIds. With no extra ids it uses the single-service calendar; otherwise it uses
 * the suggested calendar of combinations. Arrow clicks move selectedMonth and request the next
 * page. Each page runs a recommended-dates request and a calendar request through zip, stores the
 * combined result, then pushes dates and free times to the view. Free times come from the day at
 * selectedDatePosition, so setSelectedDatePosition must run before onBookingDateClicked for the
 * clicked day to be shown.
 */
package com.ralvevex.app11508.fragment.booking.calendar.presenter

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11508.model.booking.single.DefaultCalendar
import com.ralvevex.app11508.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app11508.util.extension.zip
import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(private val view: BookingCalendarContract.SubstanceView, menuController: MenuController, serviceId: Int, private val additionalServiceIds: List<Int>) :
        BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the days list of whichever calendar is active; set by the view and read by both
     * free-time fetches.
     */
    private var selectedDatePosition: Int = 0
    /**
     * Starts at the present moment, not the first of the month; the arrow handlers either
     * normalise it to midnight on day 1 or reset it to now.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        // With no days loaded, the view keeps its current free times, since nothing is sent.
        if (fullCalendar.calendar.days.isEmpty()) {
            return
        }
        // Keep one item per start time
        view.setFreeTimes(getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions).distinctBy { it.times.first() })
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isEmpty()) {
            return
        }
        // Suggested days hold combinations rather than sessions, and no per-start-time dedupe is
        // applied here.
        view.setFreeTimes(getSuggestedTimeSet(fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition].combinations))
    }

    override fun fetchDates() {
        // An empty list means single-service mode; any extra id switches to the suggested
        // calendar.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Navigation never goes before the current month
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear &&
                selectedMonth.year == LocalDateTime.now().year) {
            return
        }
        selectedMonth = selectedMonth.minusMonths(1)
        // If stepping back lands on the current month, the month is reset to now so the range
        // starts at the present. Example: now is 15 May 10:00 and selectedMonth is 1 June 00:00;
        // minus one month gives 1 May 00:00, which matches now's month, so it becomes 15 May
        // 10:00.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year) {
            selectedMonth = LocalDateTime.now()
        }
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Example: 15 May 10:00 plus one month is 15 June 10:00, then day 1 and millis 0 give 1
        // June 00:00.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1).withMillisOfDay(0)
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth, appointment.isGroupAppointment)
        // Covers one month from selectedMonth, e.g. 1 June 00:00 to 1 July 00:00, or 15 May 10:00
        // to 15 June 10:00 in the current month.
        val defaultCalendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)
        // The result lambda receives both responses destructured as a pair, and the last argument
        // receives request errors.
        coroutineContext.zip(
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getDefaultCalendarRequest(defaultCalendarRequestModel),
                { (recommendedDates, calendar) ->
                    createDefaultCalendarPaginationModel(recommendedDates, calendar)
                },
                view::onRequestError)
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar) {
        val model = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // The calendar must be stored before fetchDates and fetchDefaultFreeTimes run, since both
        // read it back through fullCalendar.
        fullCalendar = fullCalendar.copy(recommendedDates = model.recommendedDates, calendar = model.defaultCalendar)
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, selectedMonth, appointment.isGroupAppointment)
        // Uses the same one-month range as the default request, but fetches the suggested calendar
        // instead.
        val suggestedCalendarRequestModel = CalendarRequestModel(selectedMonth, selectedMonth.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)
        coroutineContext.zip(
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getSuggestedCalendarRequest(suggestedCalendarRequestModel),
                { (recommendedDates, suggestedCalendar) ->
                    createSuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar)
                },
                view::onRequestError)
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>, suggestedCalendar: SuggestedCalendar) {
        val model = SuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar)
        // Stored first for the same reason: the two calls below read it through
        // fullSuggestedCalendar.
        fullSuggestedCalendar = fullSuggestedCalendar.copy(recommendedDates = model.recommendedDates, suggestedCalendar = model.suggestedCalendar)
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
