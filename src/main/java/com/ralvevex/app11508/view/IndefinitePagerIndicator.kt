package com.ralvevex.app11508.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dots under a horizontal list, one per item, the current item's dot filled darker.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val selectedDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val radius = 3 * resources.displayMetrics.density
    private var recyclerView: RecyclerView? = null
    private var selected = 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        selected = 0
        invalidate()
    }

    /**
     * Moves the filled dot to the item that settled; NO_POSITION keeps the dot where it is.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            selected = position
            invalidate()
        }
    }

    /**
     * Back to the first dot, e.g. when the list gets new items.
     */
    fun resetState() {
        selected = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = recyclerView?.adapter?.itemCount ?: 0
        if (count <= 1) return
        val step = radius * 4
        val start = (width - step * (count - 1)) / 2
        for (i in 0 until count) {
            canvas.drawCircle(start + i * step, height / 2f, radius, if (i == selected) selectedDotPaint else dotPaint)
        }
    }
}
