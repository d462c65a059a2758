package com.ralvevex.app11508.model.booking

/**
 * Whether a booking is made for a group service or an individual one.
 */
enum class AppointmentType {
    Group,
    Individual
}
