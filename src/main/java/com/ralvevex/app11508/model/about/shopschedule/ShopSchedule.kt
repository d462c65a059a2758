package com.ralvevex.app11508.model.about.shopschedule

import com.ralvevex.app11508.model.about.DailySchedule

/**
 * The week's working hours with the business's offset from UTC.
 */
data class ShopSchedule(
    val timeOffsetInHours: Int,
    val dailySchedules: List<DailySchedule>
)
