package com.ralvevex.app11508.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * This device's Android ID, which the backend uses to tell the user's devices apart (push token
 * registration, login). It stays the same until a factory reset.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
