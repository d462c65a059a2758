package com.ralvevex.app11508.util.toast

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

import com.ralvevex.app11508.R

/**
 * Shows the message; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
@JvmOverloads
fun Context.showToast(message: String, type: ToastType, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

@JvmOverloads
fun Context.showToast(@StringRes messageId: Int, type: ToastType, duration: Int = Toast.LENGTH_SHORT) {
    showToast(getString(messageId), type, duration)
}

/**
 * An error toast: the message when given, else the string resource.
 */
fun Context.showToast(@StringRes errorId: Int?, errorMsg: String?) {
    showErrorToast(errorId, errorMsg)
}

/**
 * The message (the server's, or one the caller chose) wins over the string resource; with neither,
 * a generic server error is shown.
 */
@JvmOverloads
fun Context.showErrorToast(@StringRes errorId: Int?, errorMsg: String? = null) {
    val message = errorMsg?.takeIf { it.isNotEmpty() } ?: errorId?.let { getString(it) }
        ?: getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
    showToast(message, ToastType.ERROR)
}

@JvmName("showToastIn")
fun showToast(context: Context, message: String, type: ToastType, duration: Int = Toast.LENGTH_SHORT) =
    context.showToast(message, type, duration)

@JvmName("showToastIn")
fun showToast(context: Context, @StringRes messageId: Int, type: ToastType, duration: Int = Toast.LENGTH_SHORT) =
    context.showToast(messageId, type, duration)

@JvmName("showErrorToastIn")
fun showErrorToast(context: Context, @StringRes errorId: Int?, errorMsg: String? = null) =
    context.showErrorToast(errorId, errorMsg)
