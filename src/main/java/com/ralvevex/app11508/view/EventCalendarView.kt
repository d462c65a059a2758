package com.ralvevex.app11508.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * The events calendar: a month calendar whose header and day texts take the style's fonts from
 * the app's assets.
 */
class EventCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCalendarView(context, attrs) {

    private var textTypeface: Typeface? = null

    /**
     * The header is the first text of the calendar: the month title.
     */
    fun setHeaderTextTypeFace(fontPath: String) {
        firstText(this)?.typeface = Typeface.createFromAsset(context.assets, fontPath)
    }

    fun setTextTypeFace(fontPath: String) {
        textTypeface = Typeface.createFromAsset(context.assets, fontPath)
        applyTextTypeface(this, skip = firstText(this))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Day views are made again on each month change, so the font is set after each layout.
        if (textTypeface != null) applyTextTypeface(this, skip = firstText(this))
    }

    private fun firstText(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) firstText(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun applyTextTypeface(view: View, skip: TextView?) {
        if (view is TextView && view !== skip && view.typeface != textTypeface) view.typeface = textTypeface
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTextTypeface(view.getChildAt(i), skip)
        }
    }
}
