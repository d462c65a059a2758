package com.ralvevex.app11508.model.about

/**
 * Working hours of one stretch of a day: start and end as milliseconds from midnight, UTC.
 */
data class TimePeriod(
    val start: Long,
    val end: Long
)
