package com.ralvevex.app11508.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * VISIBLE when true, GONE otherwise.
 */
infix fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/**
 * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
 */
@JvmName("isViewVisible")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setIsVisible")
    set(value) = setVisible(value)

var View.visible: Boolean
    get() = isVisible
    @JvmName("setVisibleProperty")
    set(value) = setVisible(value)

/**
 * Runs the action once, just before the next draw, when the view has its size.
 */
fun <T : View> T.doOnPreDraw(action: (T) -> Unit) {
    val view = this
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            action(view)
            return true
        }
    })
}

/**
 * The activity this view's context wraps, or null when there is none.
 */
fun View.getActivity(): Activity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Throws when the view's context wraps no activity.
 */
val View.activity: Activity
    @JvmName("requireActivity")
    get() = getActivity()!!

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Closes the soft keyboard open for this view's window.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Fills the view's shape background with the color. The background must be a shape drawable.
 */
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    val backgroundDrawable = background.mutate() as GradientDrawable
    backgroundDrawable.setColor(color)
}

/**
 * Sets the stroke of the view's shape background to the color, 2 pixels wide.
 */
fun View.colorizeBackgroundStroke(@ColorInt color: Int) {
    background.colorizeBackgroundDrawableStroke(color)
}

/**
 * Looks the view up by id in this view on every read.
 */
fun <T : View> View.view(@androidx.annotation.IdRes id: Int): kotlin.properties.ReadOnlyProperty<View, T> = com.ralvevex.app11508.util.extension.ViewFinderDelegate(id)
