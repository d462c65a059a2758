/*
 * Data class pairing an AppointmentModel with an Int position, equal by value.
 */
package com.ralvevex.app11508.model.eventbus.booking

import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
