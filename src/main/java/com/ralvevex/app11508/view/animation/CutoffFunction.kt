package com.ralvevex.app11508.view.animation

/**
 * 0 up to the cutoff, then a straight rise to 1 at value 1; e.g. with cutoff 0.9, 0.95 gives 0.5.
 * The value is a drawer offset from 0 (closed) to 1 (open).
 */
fun cutoffFunction(value: Float, cutoff: Float = 0f): Float =
    ((value - cutoff) / (1f - cutoff)).coerceIn(0f, 1f)
