/*
 * Invokes the action only when the flag is true. Otherwise it does nothing.
 */
package com.ralvevex.app11508.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue.invoke()
    }
}
