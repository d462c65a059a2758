package com.ralvevex.app11508.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Body of the calendar requests: the time range to list, the additional services booked with the
 * service and whether it is a group appointment.
 */
data class CalendarRequestModel(
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val additionalServiceIds: List<Int>,
    val isGroup: Boolean
)
