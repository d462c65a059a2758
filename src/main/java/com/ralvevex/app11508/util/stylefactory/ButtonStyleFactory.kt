package com.ralvevex.app11508.util.stylefactory

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.widget.Button

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.model.settings.brandgradient.colors

/*
 * Button backgrounds built in code from the brand colours.
 */

/** Corner radius of Substance buttons: fully rounded ends for the usual button heights. */
private const val SUBSTANCE_CORNER_RADIUS_DP = 24f
/** Corner radius of Blueberry and Violet buttons. */
private const val ROUNDED_CORNER_RADIUS_DP = 4f
private const val STROKE_WIDTH_DP = 1.5f

/** Opacity of a pressed button's background, out of 255. */
private const val PRESSED_ALPHA = 200

internal fun Resources.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

/**
 * The background as it is, and slightly see-through while pressed.
 */
private fun pressable(normal: () -> Drawable): StateListDrawable = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), normal().mutate().apply { alpha = PRESSED_ALPHA })
    addState(intArrayOf(), normal())
}

/**
 * A rounded button filled with the brand gradient, running in the given direction. With
 * overlayRes, that drawable is laid over the gradient (e.g. an icon or a pressed-state ripple).
 */
@JvmOverloads
fun Resources.substanceButtonBg(brandGradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                                @DrawableRes overlayRes: Int? = null): StateListDrawable = pressable {
    val gradient = GradientDrawable(orientation, brandGradient.colors()).apply {
        cornerRadius = dpToPx(SUBSTANCE_CORNER_RADIUS_DP)
    }
    val overlay = overlayRes?.let { ResourcesCompat.getDrawable(this, it, null) }
    if (overlay == null) gradient else LayerDrawable(arrayOf(gradient, overlay))
}

@JvmName("substanceButtonBgOf")
fun substanceButtonBg(resources: Resources, brandGradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes overlayRes: Int? = null): StateListDrawable =
    resources.substanceButtonBg(brandGradient, orientation, overlayRes)

/**
 * A white rounded button with a brand gradient border.
 */
fun Resources.substanceButtonStrokeBg(brandGradient: BrandGradient): StateListDrawable = pressable {
    val radius = dpToPx(SUBSTANCE_CORNER_RADIUS_DP)
    val border = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, brandGradient.colors()).apply {
        cornerRadius = radius
    }
    val inner = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = radius
    }
    val stroke = dpToPx(STROKE_WIDTH_DP).toInt()
    LayerDrawable(arrayOf(border, inner)).apply {
        setLayerInset(1, stroke, stroke, stroke, stroke)
    }
}

@JvmName("substanceButtonStrokeBgOf")
fun substanceButtonStrokeBg(resources: Resources, brandGradient: BrandGradient): StateListDrawable =
    resources.substanceButtonStrokeBg(brandGradient)

/**
 * A white rounded button with a border in the color (white, so that tinting it fills it).
 */
fun Resources.blueberryBorderedButtonBg(@ColorInt color: Int): Drawable = GradientDrawable().apply {
    setColor(Color.WHITE)
    setStroke(dpToPx(STROKE_WIDTH_DP).toInt(), color)
    cornerRadius = dpToPx(ROUNDED_CORNER_RADIUS_DP)
}

@JvmName("blueberryBorderedButtonBgOf")
fun blueberryBorderedButtonBg(resources: Resources, @ColorInt color: Int): Drawable =
    resources.blueberryBorderedButtonBg(color)

/**
 * A rounded button filled with the color.
 */
fun Resources.filledRoundedButtonBg(@ColorInt color: Int): Drawable = GradientDrawable().apply {
    setColor(color)
    cornerRadius = dpToPx(ROUNDED_CORNER_RADIUS_DP)
}

/**
 * Gives the button a rounded background of the fill and border colours, and the text colour.
 */
fun colorizeButtonComponentsBg(button: Button, @ColorInt backgroundColor: Int, @ColorInt strokeColor: Int,
                               @ColorInt textColor: Int) {
    val resources = button.resources
    button.background = GradientDrawable().apply {
        setColor(backgroundColor)
        setStroke(resources.dpToPx(STROKE_WIDTH_DP).toInt(), strokeColor)
        cornerRadius = resources.dpToPx(ROUNDED_CORNER_RADIUS_DP)
    }
    button.setTextColor(textColor)
}

/**
 * A profile tab's card: the brand gradient in the given direction, with rounded corners; while
 * selected, white with a border of the brand colour, for the dark text of a selected tab.
 */
fun substanceTabViewBg(resources: Resources, brandGradient: BrandGradient,
                       orientation: GradientDrawable.Orientation): Drawable = StateListDrawable().apply {
    val radius = resources.dpToPx(ROUNDED_CORNER_RADIUS_DP)
    addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
        setColor(Color.WHITE)
        setStroke(resources.dpToPx(STROKE_WIDTH_DP).toInt(), brandGradient.colors().first())
        cornerRadius = radius
    })
    addState(intArrayOf(), GradientDrawable(orientation, brandGradient.colors()).apply { cornerRadius = radius })
}
