package com.ralvevex.app11508.model.history.appointment

import org.joda.time.LocalDateTime

/**
 * One booked service of an appointment; duration is in minutes.
 */
data class AppointmentService(
        val name: String?,
        val duration: Int,
        val price: AppointmentPrice,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime
)
