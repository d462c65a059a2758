/*
 * Tints drawables in two ways: a color filter, or a recolored stroke on a GradientDrawable. The
 * top-level functions expose both to Java.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app11508.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorInt

fun Drawable.colorizeBackgroundDrawableStroke(@ColorInt color: Int) {
    // A drawable that is not a GradientDrawable throws ClassCastException here.
    val backgroundDrawable = (this as GradientDrawable)
    backgroundDrawable.mutate()
    backgroundDrawable.setStroke(2, color)
}

fun Drawable.colorizeDrawable(@ColorInt color: Int) {
    // SRC_IN keeps the drawable's alpha shape and swaps in the given color. Calling mutate first
    // keeps other drawables that share its state from being tinted.
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, @ColorInt color: Int) = drawable.colorizeDrawable(color)

@JvmName("colorizeBackgroundDrawableStrokeOf")
fun colorizeBackgroundDrawableStroke(drawable: Drawable, @ColorInt color: Int) = drawable.colorizeBackgroundDrawableStroke(color)
