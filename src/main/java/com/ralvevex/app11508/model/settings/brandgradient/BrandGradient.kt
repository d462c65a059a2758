package com.ralvevex.app11508.model.settings.brandgradient

import androidx.annotation.ColorInt

/**
 * The two brand colours Substance screens blend in their backgrounds and buttons.
 */
data class BrandGradient(
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int
)

/**
 * The colours in order, as GradientDrawable takes them.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(startColor, endColor)
