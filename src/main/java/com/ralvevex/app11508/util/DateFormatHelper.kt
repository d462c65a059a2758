package com.ralvevex.app11508.util

import android.text.format.DateUtils

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

import java.util.Locale
import java.util.concurrent.TimeUnit

/*
 * Date and time texts shown on screens. Pattern letters are Joda's; month and weekday names come
 * from the default locale unless said otherwise. Epoch values are in milliseconds, local time zone.
 */

private const val DEFAULT_DATE_PATTERN = "dd MMM yyyy"
private const val DOT_DATE_PATTERN = "dd.MM.yyyy"
private const val SPACE_DATE_PATTERN = "dd MMMM yyyy"
private const val DAY_MONTH_PATTERN = "dd MMM"
private const val MONTH_DAY_PATTERN = "MMM dd"
private const val TIME_PATTERN = "HH:mm"
private const val TIME_WEEK_PATTERN = "HH:mm, EEEE"
private const val WEEK_DATE_PATTERN = "EEEE, dd MMM"
private const val FULL_SPACE_DATE_TIME_PATTERN = "dd MMM yyyy HH:mm"

private fun Long.toLocalDateTime() = LocalDateTime(this)

/** "05 Mar 2020". */
fun LocalDateTime.getDefaultDate(): String = toString(DEFAULT_DATE_PATTERN)

@JvmName("defaultDateOf")
fun getDefaultDate(date: LocalDateTime): String = date.getDefaultDate()

fun getDefaultDate(millis: Long): String = millis.toLocalDateTime().getDefaultDate()

/** "05 March 2020", month name in the device's default locale. */
fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String =
    DateTimeFormat.forPattern(SPACE_DATE_PATTERN).withLocale(Locale.getDefault()).print(date)

/** "05 Mar". */
fun LocalDateTime.getDefaultDayMonth(): String = toString(DAY_MONTH_PATTERN)

/** "05 Mar". */
fun LocalDateTime.getSpaceDayMonth(): String = toString(DAY_MONTH_PATTERN)

/** "Mar 05". */
fun LocalDateTime.getMonthDay(): String = toString(MONTH_DAY_PATTERN)

/** "14:30". */
fun getDefaultTime(millis: Long): String = millis.toLocalDateTime().toString(TIME_PATTERN)

/** "05.03.2020". */
fun LocalDateTime.getDotDate(): String = toString(DOT_DATE_PATTERN)

@JvmName("dotDateOf")
fun getDotDate(date: LocalDateTime): String = date.getDotDate()

fun Long.getDotDate(): String = toLocalDateTime().getDotDate()

/** "05 Mar 2020 14:30". */
fun Long.getFullSpaceDateTime(): String = toLocalDateTime().toString(FULL_SPACE_DATE_TIME_PATTERN)

@JvmName("fullSpaceDateTimeOf")
fun getFullSpaceDateTime(millis: Long): String = millis.getFullSpaceDateTime()

/** "05 March 2020". */
fun getSpaceDate(date: LocalDateTime): String = date.toString(SPACE_DATE_PATTERN)

/** "14:30, Thursday". */
fun LocalDateTime.getTimeWeek(): String = toString(TIME_WEEK_PATTERN)

/** "Thursday, 05 Mar". */
fun LocalDateTime.getWeekDate(): String = toString(WEEK_DATE_PATTERN)

/** "5 minutes ago", "Yesterday", ... relative to now. */
fun getRelativeTime(millis: Long): String =
    DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/** Whole hours in this many milliseconds, rounded down. */
fun Long.msToHours(): Long = TimeUnit.MILLISECONDS.toHours(this)
