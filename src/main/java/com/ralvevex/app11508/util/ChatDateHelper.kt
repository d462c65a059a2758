package com.ralvevex.app11508.util

import java.util.Calendar
import java.util.Date

/**
 * The start (00:00 local time) of the day of the given epoch milliseconds, so messages of one day
 * share one key.
 */
fun getDate(millis: Long): Date = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
