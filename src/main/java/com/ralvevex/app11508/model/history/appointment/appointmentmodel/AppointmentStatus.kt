package com.ralvevex.app11508.model.history.appointment.appointmentmodel

/**
 * Sent and read by name. Only a BOOKED appointment can be declined.
 */
enum class AppointmentStatus {
    BOOKED,
    CANCELED,
    COMPLETED
}
