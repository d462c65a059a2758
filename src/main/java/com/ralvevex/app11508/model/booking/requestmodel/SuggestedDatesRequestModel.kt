package com.ralvevex.app11508.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Body of POST v2/calendar/{appointmentId}/dates: recommended dates from startDate on.
 */
data class SuggestedDatesRequestModel(
    val additionalServiceIds: List<Int>,
    val startDate: LocalDateTime,
    val isGroup: Boolean
)
