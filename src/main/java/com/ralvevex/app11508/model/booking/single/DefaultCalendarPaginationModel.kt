package com.ralvevex.app11508.model.booking.single

import com.ralvevex.app11508.model.booking.RecommendedDate

/**
 * One further month of the single-service calendar.
 */
data class DefaultCalendarPaginationModel(
    val recommendedDates: List<RecommendedDate>,
    val defaultCalendar: DefaultCalendar
)
