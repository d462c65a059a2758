/*
 * Builds checkbox state drawables through one private helper. roundCheckbox and rectangleCheckbox
 * differ only in the shape they pass. Sizes come from dp constants converted with dpToPx, so they
 * scale with screen density.
 */
package com.ralvevex.app11508.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.annotation.ColorInt

/*
 * Checkbox marks built in code: checked is filled with the colour, unchecked is a grey outline.
 */

private const val CHECKBOX_SIZE_DP = 20f
private const val CHECKBOX_STROKE_DP = 1.5f
private const val RECTANGLE_CORNER_DP = 3f
private val UNCHECKED_COLOR = Color.parseColor("#9e9e9e")

private fun Context.checkbox(shape: Int, @ColorInt color: Int): StateListDrawable {
    val size = resources.dpToPx(CHECKBOX_SIZE_DP).toInt()
    val stroke = resources.dpToPx(CHECKBOX_STROKE_DP).toInt()
    val corner = resources.dpToPx(RECTANGLE_CORNER_DP)
    // Builds a new GradientDrawable per call, so the two states share no mutable drawable. setSize
    // gives each a 20 dp square intrinsic size.
    fun mark(fill: Int, strokeColor: Int) = GradientDrawable().apply {
        this.shape = shape
        // Ovals do not use a corner radius, so it is set only for rectangles.
        if (shape == GradientDrawable.RECTANGLE) cornerRadius = corner
        setColor(fill)
        setStroke(stroke, strokeColor)
        setSize(size, size)
    }
    return StateListDrawable().apply {
        // Must be added before the empty state set, because StateListDrawable picks the first
        // match and an empty set matches every state.
        addState(intArrayOf(android.R.attr.state_checked), mark(color, color))
        addState(intArrayOf(), mark(Color.TRANSPARENT, UNCHECKED_COLOR))
    }
}

fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    context.checkbox(GradientDrawable.OVAL, color)

fun Context.rectangleCheckbox(@ColorInt color: Int): StateListDrawable =
    checkbox(GradientDrawable.RECTANGLE, color)
