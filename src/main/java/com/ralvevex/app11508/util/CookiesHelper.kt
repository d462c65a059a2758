/*
 * Deletes all WebView cookies.
 */
package com.ralvevex.app11508.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

@Suppress("DEPRECATION")
fun clearCookies(context: Context) {
    val cookieManager: CookieManager
    // From API 22 (LOLLIPOP_MR1), removeAllCookies runs with no completion callback and flush
    // persists the change. Older versions use the deprecated removal calls between
    // CookieSyncManager startSync and stopSync, then call sync.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    } else {
        val cookieSyncMngr = CookieSyncManager.createInstance(context)
        cookieSyncMngr.startSync()
        cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncMngr.stopSync()
        cookieSyncMngr.sync()
    }
}
