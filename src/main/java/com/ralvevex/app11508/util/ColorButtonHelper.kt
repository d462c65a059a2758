/*
 * Applies one brand color to several buttons. Progress buttons are switched to indeterminate mode
 * and given a filled style, and plain buttons have their background tinted. An empty vararg does
 * nothing.
 */
package com.ralvevex.app11508.util

import android.widget.Button

import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (progressButton in progressButtons) {
        progressButton.setIndeterminateProgressMode(true)
        progressButton.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        colorizeDrawable(button.background, brandColor)
    }
}

@JvmName("colorizeButtonsWith")
fun Int.colorizeButtons(vararg buttons: Button) = colorizeButtons(this, *buttons)
