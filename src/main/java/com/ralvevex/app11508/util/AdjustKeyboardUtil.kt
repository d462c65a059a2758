/*
 * Keeps content clear of the soft keyboard by padding contentView's bottom by the distance between
 * the screen's bottom and the bottom of the window's visible frame. A global-layout listener on
 * the decor view re-measures after each layout pass. It is registered in init, re-registered by
 * enable and removed by disable, and only on KitKat and later. A companion helper hides the
 * keyboard for an activity's focused view.
 */
package com.ralvevex.app11508.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {
    private val decorView: View = act.window.decorView
    /**
     * This is nullable in type but always assigned in init.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener?

    init {
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val contentViewBottomMargin: Int
            val visibleRect = Rect()
            decorView.getWindowVisibleDisplayFrame(visibleRect) //last usable rect is visibleRect
            val resources = decorView.context.resources
            // For example, with a screen 1920 pixels high and a visible bottom of 1200, the
            // padding becomes 720. When the keyboard closes the difference is 0, and the padding
            // is reset.
            val heightDiff = resources.displayMetrics.heightPixels - visibleRect.bottom
            if (heightDiff != 0) {
                contentViewBottomMargin = heightDiff
                // Padding is set only when it changes, because setPadding requests another layout,
                // which would fire this listener again.
                if (contentView.paddingBottom != contentViewBottomMargin)
                    // Left, top and right padding are overwritten with 0 as well.
                    contentView.setPadding(0, 0, 0, heightDiff)
            } else {
                contentViewBottomMargin = 0
                if (contentView.paddingBottom != contentViewBottomMargin)
                    contentView.setPadding(0, 0, 0, 0)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Removing first keeps the listener from being registered twice, since init already
            // added it.
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    companion object {
        fun hideKeyboard(act: Activity?) {
            if (act == null)
                return

            // Hiding needs the focused view's window token. With no focused view, nothing is done.
            if (act.currentFocus != null)
                (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(act.currentFocus!!.windowToken, 0)
        }
    }
}
