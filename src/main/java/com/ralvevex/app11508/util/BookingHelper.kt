package com.ralvevex.app11508.util

import android.content.Context
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import org.joda.time.LocalDateTime

/*
 * Texts of the booking screens: service durations, prices and times.
 */

private const val BOOKING_TIME_PATTERN = "HH:mm"
private const val BOOKING_CONFIRM_DATE_PATTERN = "EEEE, d MMMM"

/**
 * A duration in minutes as "45 min", "2 h" or "1 h 30 min".
 */
fun getBookingServiceDuration(context: Context, duration: Int): String {
    val hours = duration / 60
    val minutes = duration % 60
    val hoursText = if (hours > 0) "$hours${context.getString(R.string.HOURS_SHORT)}" else ""
    val minutesText = if (minutes > 0 || hours == 0) "$minutes${context.getString(R.string.MIN)}" else ""
    return listOf(hoursText, minutesText).filter { it.isNotEmpty() }.joinToString(" ")
}

/**
 * The price in this currency, or "" when prices has none in it.
 */
fun Currency.getBookingServiceFormattedPrice(prices: List<Price>): String =
    prices.firstOrNull { it.currencyId == id }?.let { formatPrice(it.value) } ?: ""

@JvmName("bookingServiceFormattedPriceOf")
fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String =
    currency.getBookingServiceFormattedPrice(prices)

/**
 * The start and end of a booked service: "10:00 - 10:45".
 */
fun LocalDateTime.getBookingConfirmServiceTime(endDate: LocalDateTime): String =
    toString(BOOKING_TIME_PATTERN) + " - " + endDate.toString(BOOKING_TIME_PATTERN)

@JvmName("bookingConfirmServiceTimeOf")
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String =
    startDate.getBookingConfirmServiceTime(endDate)

/**
 * The day of a booked service: "Monday, 5 April".
 */
fun LocalDateTime.getBookingComfirmServiceDate(): String = toString(BOOKING_CONFIRM_DATE_PATTERN)
