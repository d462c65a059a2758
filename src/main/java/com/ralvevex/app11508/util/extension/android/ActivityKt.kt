/*
 * Activity helpers for view delegates, screen measurement, casting the activity to an interface,
 * soft keyboard handling and layout direction. screenWidth and getScreenWidth both go through
 * getScreenSize, while displayWidth measures on its own path through getRealSize.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app11508.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes

import com.ralvevex.app11508.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

fun Activity.displayWidth(): Int {
    val windowManager = windowManager
    val display = windowManager.defaultDisplay

    val size = Point()
    // getRealSize reports the whole display without subtracting window decorations, unlike the
    // getSize call in getScreenSize, so displayWidth can be larger than screenWidth.
    display.getRealSize(size)

    val width = size.x

    return width
}

fun <T> Activity.castActivity(castType: Class<T>): T {
    try {
        return castType.cast(this)
    } catch (e: ClassCastException) {
        // Rethrows with the activity and the required type's simple name, so the message shows
        // which interface is missing.
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

fun Activity.getScreenSize(): Point {
    val windowManager = windowManager
    val display = windowManager.defaultDisplay
    val screenSize = Point()
    display.getSize(screenSize)
    return screenSize
}

fun Activity.getScreenWidth(): Int {
    return getScreenSize().x
}

val Activity.screenWidth: Int
    /**
     * The separate JVM name stops this getter from clashing with getScreenWidth(Activity) for Java
     * callers.
     */
    @JvmName("screenWidthProperty")
    get() = getScreenWidth()

fun Activity.hideKeyboard() {
    val imm: InputMethodManager
    val view: View?
    view = this.currentFocus
    // With no focused view there is no window token to pass, so nothing is hidden.
    if (view != null) {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

val Activity.isRtl: Boolean
    get() {
        val configuration = resources.configuration
        return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
