package com.ralvevex.app11508.util

import android.content.res.Resources
import android.util.TypedValue

import kotlin.random.Random

/**
 * Density-independent pixels to pixels, rounded down.
 */
fun dp2px(resources: Resources, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun dp2px(resources: Resources, dp: Int): Int = dp2px(resources, dp.toFloat())

@JvmName("dp2pxIn")
fun Resources.dp2px(dp: Int): Int = dp2px(this, dp.toFloat())

/**
 * A random size between minDp and maxDp (both included), in pixels.
 */
fun Resources.randomPxSize(minDp: Int, maxDp: Int): Int = dp2px(Random.nextInt(minDp, maxDp + 1))
