@file:JvmName("EditTextKt")

package com.ralvevex.app11508.util.extension.android

import android.widget.EditText

/**
 * The entered text without leading and trailing whitespace.
 */
fun EditText.trimmedText(): String = text.toString().trim()
