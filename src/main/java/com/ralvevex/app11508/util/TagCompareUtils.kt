/*
 * Returns true when tagToCompare equals any of tags; returns false when tags is empty.
 */
package com.ralvevex.app11508.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    for (tag: String in tags) {
        if (tagToCompare == tag) {
            return true
        }
    }
    return false
}
