package com.ralvevex.app11508.model.booking.single

import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.RecommendedDate

/**
 * Everything the single-service calendar screen shows.
 */
data class FullCalendar(
    val appointment: Appointment,
    val recommendedDates: List<RecommendedDate>,
    val calendar: DefaultCalendar
)
