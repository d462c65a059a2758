package com.ralvevex.app11508.model.booking.single

/**
 * Answer to POST v2/calendar/{appointmentId}: the days of the requested range that have sessions.
 */
data class DefaultCalendar(val days: List<DefaultCalendarDay> = emptyList())
