package com.ralvevex.app11508.model.event

import org.joda.time.LocalDateTime

/**
 * One day of the month in the events calendar and whether any event falls on it.
 */
data class EventCalendarItem(
    val day: LocalDateTime,
    val isEventsExists: Boolean
)
