package com.ralvevex.app11508.util.extension.android

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.model.settings.brandgradient.colors

/**
 * Fills the view's shape background with the brand gradient, left to right; the shape's corners
 * and stroke stay. The background must be a shape drawable.
 */
fun View.colorizeBackgroundGradientView(brandGradient: BrandGradient) {
    val backgroundDrawable = background.mutate() as GradientDrawable
    backgroundDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
    backgroundDrawable.colors = brandGradient.colors()
}

/**
 * Replaces the view's background with the brand gradient in the given direction.
 */
fun View.colorizeGradientView(brandGradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    background = GradientDrawable(orientation, brandGradient.colors())
}
