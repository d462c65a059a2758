package com.ralvevex.app11508.model

/**
 * The device's last known position, sent to the push tracker.
 */
data class DeviceLocationModel(
    val latitude: Double,
    val longitude: Double
)
