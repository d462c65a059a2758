package com.ralvevex.app11508.model.booking

import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse

/**
 * Answer to POST v2/bookings/CreateBookingsWithInfo: the booking made, and the payment to run
 * when paid by card (null for cash).
 */
data class BookingConfirmResponse(
    val bookingConfirmInfo: AppointmentModel,
    val purchaseResponse: PurchaseResponse? = null
)
