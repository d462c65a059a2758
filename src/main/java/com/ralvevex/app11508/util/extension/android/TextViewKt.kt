/*
 * TextView helpers: a color-resource property that can only be set, because reading it throws, and
 * linkification that adds tel: links.
 */
package com.ralvevex.app11508.util.extension.android

import android.text.util.Linkify
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import java.util.regex.Pattern

var TextView.textColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) {
        this.setTextColor(ContextCompat.getColor(this.context, colorId))
    }

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.ALL)
    // The second pass matches an optional plus and then 10 to 13 digits, such as "+1234567890".
    // The transform returns the match unchanged, so the link target becomes "tel:+1234567890".
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, { matchedText, _ -> matchedText.group() } )
}

private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")
private const val TEL_SCHEME = "tel:"
