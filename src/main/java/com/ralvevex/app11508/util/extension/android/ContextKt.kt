/*
 * Context helpers: a connectivity check, a cast to a required interface that names the missing
 * type on failure, and a Java-facing wrapper for that cast.
 */
package com.ralvevex.app11508.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null active network counts as no connection.
    return cm.activeNetworkInfo?.isConnected == true
}

fun <T> Context.castActivity(castType: Class<T>): T {
    try {
        return castType.cast(this)
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

@JvmName("castActivityOf")
fun <T> castActivity(context: Context, castType: Class<T>): T = context.castActivity(castType)
