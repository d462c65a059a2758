package com.ralvevex.app11508.model.booking.suggested

import com.ralvevex.app11508.model.booking.Staff
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A suggested start of the main service, with the additional services following it in
 * combinations (each with its own staff and start).
 */
data class Combination(
    val startTime: LocalDateTime,
    val staff: Staff,
    val service: BookingService,
    val combinations: List<Combination> = emptyList()
)
