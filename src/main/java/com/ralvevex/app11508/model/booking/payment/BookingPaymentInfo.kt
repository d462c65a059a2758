package com.ralvevex.app11508.model.booking.payment

/**
 * Payment part of a booking request. isFull is false when only the deposit is paid now; provider
 * is the chosen card payment provider, -1 for none.
 */
data class BookingPaymentInfo(
    val paymentType: PaymentType,
    val currencyId: Int,
    val isFull: Boolean,
    val provider: Int
)
