package com.ralvevex.app11508.util

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread after a fixed delay in milliseconds, e.g. once a button's
 * morphing animation is over. A new action replaces the one still waiting.
 */
class PendingUIExecutor(private val delayMs: Long) {

    constructor(delayMs: Int) : this(delayMs.toLong())

    private val handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null

    fun runPending(action: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pendingRunnable = null
            action()
        }
        pendingRunnable = runnable
        handler.postDelayed(runnable, delayMs)
    }

    /**
     * Drops the waiting action, if any.
     */
    fun cancel() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
    }
}
