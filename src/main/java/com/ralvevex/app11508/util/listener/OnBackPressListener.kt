package com.ralvevex.app11508.util.listener

/**
 * A fragment that handles the back button itself.
 */
interface OnBackPressListener {

    /**
     * True when the fragment handled the press, so the host does nothing more.
     */
    fun onBackPressed(): Boolean
}
