package com.ralvevex.app11508.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One numbered step of the feedback survey: a ring with the step's number, filled with the brand
 * colour once the step is reached, and a line to the next step.
 */
class StepView(context: Context, private val brandColor: Int) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    private val ring = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke((2 * density).toInt(), brandColor)
        setColor(Color.WHITE)
    }
    private val numberTv = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(brandColor)
        background = ring
    }
    private val divider = View(context).apply { setBackgroundColor(brandColor) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (28 * density).toInt()
        addView(numberTv, LayoutParams(size, size))
        addView(divider, LayoutParams((24 * density).toInt(), (2 * density).toInt()))
    }

    fun setStepNumber(number: Int) {
        numberTv.text = number.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setStepSelected() {
        ring.setColor(brandColor)
        numberTv.setTextColor(Color.WHITE)
    }
}
