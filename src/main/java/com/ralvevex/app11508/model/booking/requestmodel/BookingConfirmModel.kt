package com.ralvevex.app11508.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One service to book at time. staffId is null when any staff member will do.
 */
data class BookingConfirmModel(
    val serviceId: Int,
    val staffId: Int?,
    val time: LocalDateTime
)
