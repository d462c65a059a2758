package com.ralvevex.app11508.model.booking.single

import com.ralvevex.app11508.model.booking.Staff
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A free window of one staff member for the service, from startTime to endTime.
 */
data class Session(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val staff: Staff,
    val service: BookingService
)
