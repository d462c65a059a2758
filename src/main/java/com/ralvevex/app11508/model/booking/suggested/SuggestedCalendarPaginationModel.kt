package com.ralvevex.app11508.model.booking.suggested

import com.ralvevex.app11508.model.booking.RecommendedDate

/**
 * One further month of the multi-service calendar.
 */
data class SuggestedCalendarPaginationModel(
    val recommendedDates: List<RecommendedDate>,
    val suggestedCalendar: SuggestedCalendar
)
