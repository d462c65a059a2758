package com.ralvevex.app11508.model.booking

/**
 * A service as GET v2/appointments/{appointmentId} describes it for the calendar: whether it is
 * booked as a group, its duration in minutes and the staff who perform it.
 */
data class Appointment(
    val isGroupAppointment: Boolean = false,
    val serviceDuration: Int = 0,
    val staffs: List<Staff> = emptyList()
)
