/*
 * Lets a screen report whether the navigation drawer should be enabled.
 */
package com.ralvevex.app11508.fragment.interfaces

interface OnDrawerOptionEnabled {
    fun isDrawerEnabled(): Boolean
}
