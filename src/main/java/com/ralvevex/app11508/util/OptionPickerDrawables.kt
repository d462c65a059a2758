package com.ralvevex.app11508.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/*
 * Backgrounds of product option values in the pickers. Each call makes a new drawable, so callers
 * may tint or fade it without touching other values.
 */

private const val SWATCH_SIZE_DP = 32
private const val TEXT_OPTION_CORNER_DP = 16
private val WHITE_SWATCH_STROKE = Color.parseColor("#FFBDBDBD")
private val DISABLED_STROKE = Color.parseColor("#FFEEEEEE")
private val SELECTED_STROKE = Color.parseColor("#FF424242")
private val SELECTED_TEXT_OPTION = Color.parseColor("#FFD1C4E9")

private fun Context.dp(value: Int): Int = Math.round(value * resources.displayMetrics.density)

private fun Context.swatch(fill: Int, strokeDp: Int = 0, strokeColor: Int = Color.TRANSPARENT): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(fill)
        if (strokeDp > 0) setStroke(dp(strokeDp), strokeColor)
        setSize(dp(SWATCH_SIZE_DP), dp(SWATCH_SIZE_DP))
    }

/** A round swatch, to be tinted with the option's colour. */
fun getColorNormalDrawable(context: Context): Drawable = context.swatch(Color.WHITE)

/** A selected round swatch, to be tinted with the option's colour. */
fun getColorSelectedColorDrawable(context: Context): Drawable = context.swatch(Color.WHITE, 3, SELECTED_STROKE)

/** A white swatch with a thin grey outline, so it shows on white. */
fun getColorNormalWhiteDrawable(context: Context): Drawable = context.swatch(Color.WHITE, 1, WHITE_SWATCH_STROKE)

/** A selected white swatch, with a dark outline. */
fun getColorSelectedWhiteDrawable(context: Context): Drawable = context.swatch(Color.WHITE, 3, SELECTED_STROKE)

/** A disabled white swatch, with a faint outline. */
fun getColorDisableWhiteDrawable(context: Context): Drawable = context.swatch(Color.WHITE, 1, DISABLED_STROKE)

/** A rounded background for a text option; its own colour marks the selected option. */
fun getNormalDrawable(context: Context): Drawable = GradientDrawable().apply {
    setColor(SELECTED_TEXT_OPTION)
    cornerRadius = context.dp(TEXT_OPTION_CORNER_DP).toFloat()
}
