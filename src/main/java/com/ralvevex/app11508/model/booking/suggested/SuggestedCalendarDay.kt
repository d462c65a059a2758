package com.ralvevex.app11508.model.booking.suggested

import org.joda.time.LocalDateTime

/**
 * One day of a multi-service calendar with its suggested combinations.
 */
data class SuggestedCalendarDay(
    val date: LocalDateTime,
    val combinations: List<Combination> = emptyList()
)
