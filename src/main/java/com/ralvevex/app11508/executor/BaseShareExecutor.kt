/*
 * Base class for share executors that builds a cancellable progress dialog at construction.
 * Cancelling the dialog unsubscribes the subclass's Rx subscription. Subclasses must assign
 * subscription, normally in share(), before isCancelled or cancel is called; otherwise the
 * lateinit access throws.
 */
package com.ralvevex.app11508.executor

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import rx.Subscription
import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) : ShareExecutor, DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog
    protected lateinit var subscription: Subscription

    /**
     * This runs during base construction, so the dialog exists before any subclass code uses it.
     */
    init {
        initProgressDialog()
    }

    override fun isCancelled(): Boolean = subscription.isUnsubscribed

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    @Suppress("DEPRECATION")
    private fun initProgressDialog() {
        progressDialog = ProgressDialog(context, AlertDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }

    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

}
