package com.ralvevex.app11508.model.booking.suggested

import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.RecommendedDate

/**
 * Everything the multi-service calendar screen shows.
 */
data class FullSuggestedCalendar(
    val appointment: Appointment,
    val recommendedDates: List<RecommendedDate>,
    val suggestedCalendar: SuggestedCalendar
)
