package com.ralvevex.app11508.model.booking.payment

/**
 * How a booking is paid.
 */
enum class PaymentType {
    CASH,
    CREDIT_CARD
}
