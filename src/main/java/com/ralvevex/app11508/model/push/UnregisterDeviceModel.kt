package com.ralvevex.app11508.model.push

/**
 * Logs this device out, so it gets no more pushes for the user.
 */
data class UnregisterDeviceModel(val deviceId: String)
