package com.ralvevex.app11508.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The drawer's background: a fill whose outer edge bows like a wave while the drawer slides and
 * is straight once it is fully open. The fill colour is the one given to setBackgroundColor.
 */
class WaveBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var bendDirection = BendDirection.END
    private var offset = 1f

    fun setBendDirection(bendDirection: BendDirection) {
        this.bendDirection = bendDirection
        invalidate()
    }

    /**
     * The drawer offset, from 0 (closed) to 1 (open).
     */
    fun setOffset(offset: Float) {
        this.offset = offset
        invalidate()
    }

    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // The edge bows by up to a quarter of the width, most when the drawer is half open: its
        // middle leads while the drawer opens and lags while it closes.
        val inset = width * MAX_BULGE * 4f * offset * (1f - offset)
        val edgeX = width - inset
        val controlX = if (bendDirection == BendDirection.END) width + inset else edgeX - inset
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(edgeX, 0f)
        path.quadTo(controlX, height / 2f, edgeX, height)
        path.lineTo(0f, height)
        path.close()
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        if (isRtl) {
            canvas.save()
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }
        canvas.drawPath(path, paint)
        if (isRtl) canvas.restore()
    }

    companion object {
        private const val MAX_BULGE = 0.25f
    }
}
