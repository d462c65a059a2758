package com.ralvevex.app11508.model.booking.suggested

/**
 * Answer to POST v2/calendar/{appointmentId}/suggested: the days of the requested range that have
 * combinations.
 */
data class SuggestedCalendar(val days: List<SuggestedCalendarDay> = emptyList())
