package com.ralvevex.app11508.util

import android.graphics.Color

/**
 * A string without a leading # yields light gray. A 4-character form such as #abc is expanded to
 * #aabbcc before Color.parseColor, which throws on input it cannot parse.
 */
fun parseColor(color: String): Int {
    if (!color.startsWith(PREFIX)) {
        return Color.LTGRAY
    }
    return Color.parseColor(if (color.length == 4) getNewColor(color) else color)
}

private fun getNewColor(color: String): String {
    // expands a 3-digit color by repeating its digits
    return PREFIX + color.substring(1).map { "$it$it" }.joinToString("")
}

private const val PREFIX = "#"
