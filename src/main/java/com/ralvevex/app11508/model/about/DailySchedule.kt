package com.ralvevex.app11508.model.about

/**
 * The working hours of one day of the week (0 = Sunday ... 6 = Saturday).
 */
data class DailySchedule(
    val dayOfWeek: Int,
    val workTimes: List<TimePeriod>
)
