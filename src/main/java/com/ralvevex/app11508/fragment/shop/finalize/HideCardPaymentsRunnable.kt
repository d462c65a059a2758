/*
 * Runnable that hides the card payments view it was given whenever it runs.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.view.View

import com.ralvevex.app11508.util.extension.android.setVisible

internal class HideCardPaymentsRunnable(
        private val view: View)
    : Runnable {
    override fun run() {
        view.setVisible(false)
    }
}
