package com.ralvevex.app11508.model.history.appointment.appointmentmodel

/**
 * Marks a declined appointment locally, without asking the server again.
 */
fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
}
