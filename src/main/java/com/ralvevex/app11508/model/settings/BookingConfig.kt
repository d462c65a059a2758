package com.ralvevex.app11508.model.settings

/**
 * bookingInterval: minutes between two bookable start times.
 */
data class BookingConfig(val bookingInterval: Int)
