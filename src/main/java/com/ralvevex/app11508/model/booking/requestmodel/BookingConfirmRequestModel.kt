package com.ralvevex.app11508.model.booking.requestmodel

import com.ralvevex.app11508.model.booking.AppointmentType
import com.ralvevex.app11508.model.booking.payment.BookingPaymentInfo

/**
 * Body of POST v2/bookings/CreateBookingsWithInfo. coupon is null when none was entered.
 */
data class BookingConfirmRequestModel(
    val appointmentType: AppointmentType,
    val comment: String,
    val coupon: String?,
    val paymentInfo: BookingPaymentInfo,
    val bookings: List<BookingConfirmModel>
)
