package com.ralvevex.app11508.model.push

/**
 * Registers this device's push token for the signed-in user.
 */
data class RegisterGcmDeviceModel(
    val token: String,
    val deviceId: String
)
