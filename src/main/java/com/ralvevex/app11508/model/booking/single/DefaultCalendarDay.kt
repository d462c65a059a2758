package com.ralvevex.app11508.model.booking.single

import org.joda.time.LocalDateTime

/**
 * One day of a single-service calendar with its free sessions.
 */
data class DefaultCalendarDay(
    val date: LocalDateTime,
    val sessions: List<Session> = emptyList()
)
