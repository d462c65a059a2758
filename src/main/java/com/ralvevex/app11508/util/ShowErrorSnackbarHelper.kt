/*
 * Shows an indefinite snackbar with white text and a retry action wired to onClickListener. The
 * message comes from the string resource if given, then from a non-empty raw message, and
 * otherwise from a generic server error string.
 */
package com.ralvevex.app11508.util

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app11508.R
import com.google.android.material.snackbar.Snackbar
import android.view.ViewTreeObserver

fun showSnackbar(view: View, @StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) {
    var errorText: String? = null
    val context = view.context

    // errorId wins over errorMsg even when both are given.
    when {
        errorId != null -> errorText = context.getString(errorId)
        errorMsg.isNullOrEmpty().not() -> errorText = errorMsg
        else -> errorText = context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
    }

    val snackbar = Snackbar.make(view, errorText!!, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN, onClickListener)
    snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
    snackbar.show()
    // Runs once, before the first draw after show(). Removing itself stops it running on later
    // frames, and returning true lets that draw go ahead.
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)

            // Drop the coordinator behavior so the snackbar cannot be swiped away
            if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = null
            }

            return true
        }
    })
}
