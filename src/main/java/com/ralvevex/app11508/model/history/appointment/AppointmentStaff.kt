package com.ralvevex.app11508.model.history.appointment

/**
 * A staff member serving the appointment, with the note shown under the name.
 */
data class AppointmentStaff(
        val name: String?,
        val imageName: String?,
        val comment: String?
)
