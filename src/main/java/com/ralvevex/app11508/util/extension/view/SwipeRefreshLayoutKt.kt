package com.ralvevex.app11508.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops a running refresh and its animation before the view goes away, so the spinner does not
 * stay drawn over the next screen.
 */
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
