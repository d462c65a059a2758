/*
 * Decides whether a shop is open at the current GMT time shifted by a given number of hours.
 * isOpenNow finds today's schedule and takes its first work period. It rebuilds that period's
 * start and end on today's date through getStartCalendar and getEndCalendar, which both use
 * setDateNow, and then checks that now falls strictly between them.
 */
package com.ralvevex.app11508.model.tool

import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.model.about.DailySchedule
import com.ralvevex.app11508.model.about.TimePeriod
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import java.util.Calendar

fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    val calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    calendar.add(Calendar.HOUR_OF_DAY, offsetInHours)

    val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
    // Calendar numbers Sunday as 1, so subtracting one matches a dayOfWeek of 0 for Sunday through
    // 6 for Saturday.
    val daySchedule: DailySchedule? = this.dailySchedules.firstOrNull { currentDay - 1 == it.dayOfWeek }

    // Only the first period counts, and no schedule for today or an empty list means closed.
    val period: TimePeriod = (daySchedule?.workTimes ?: emptyList()).firstOrNull() ?: return false

    val startCalendar = getStartCalendar(period.start, calendar)
    val endCalendar = getEndCalendar(period.end, calendar, startCalendar)
    // Both bounds are exclusive, so exactly at the start or end time reads as closed.
    return calendar.before(endCalendar) && calendar.after(startCalendar)
}

private fun getStartCalendar(startTime: Long, calendar: Calendar): Calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE).apply {
    timeInMillis = startTime
    setDateNow(calendar)
}

// A period ending at an earlier hour than it starts runs past midnight into the next day
private fun getEndCalendar(endTime: Long, calendar: Calendar, startCalendar: Calendar): Calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE).apply {
    timeInMillis = endTime
    setDateNow(calendar)
    val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
    val endHour = this.get(Calendar.HOUR_OF_DAY)
    if (endHour < startHour) {
        this.add(Calendar.DAY_OF_MONTH, 1)
    }
}

/**
 * Keeps this calendar's time of day and replaces only its year, month and day with those of the
 * given calendar.
 */
private fun Calendar.setDateNow(calendar: Calendar) {
    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    this.set(year, month, dayOfMonth)
}
