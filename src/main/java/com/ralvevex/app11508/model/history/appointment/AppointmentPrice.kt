package com.ralvevex.app11508.model.history.appointment

import com.ralvevex.app11508.model.settings.Currency

/**
 * A price together with the currency it was paid in.
 */
data class AppointmentPrice(
        val currency: Currency,
        val value: Double
)
