/*
 * Keeps two transforms: a fit computed fresh from view and drawable sizes, and zoomMatrix, the
 * user's accumulated pinch and pan in view pixels. applyZoom multiplies them into the image matrix
 * on every scale step, pan step, reset and size change. onTouchEvent feeds each event to the
 * ScaleGestureDetector, then pans on moves while zoomed and no pinch is in progress; scale tracks
 * the zoom level separately so it can be clamped and tested.
 */
package com.ralvevex.app11508.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 4x) and panned while zoomed.
 * Zooming can be switched off, e.g. while a shared element transition runs.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface OnTouchImageViewListener {
        fun onMove()
    }

    private val zoomMatrix = Matrix()
    private var scale = 1f
    private var zoomingEnabled = true
    private var lastX = 0f
    private var lastY = 0f
    private var listener: OnTouchImageViewListener? = null
    private var ready = true

    val isZoomed: Boolean
        get() = scale > 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // factor is relative to the current matrix: at scale 3.5 a scaleFactor of 1.5 is
            // clamped to 4, so the matrix grows by 4 / 3.5, about 1.14.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            // Back at 1x, any leftover pan is dropped so the image returns exactly to the fit.
            if (scale <= MIN_SCALE) zoomMatrix.reset()
            applyZoom()
            return true
        }
    })

    fun setOnTouchImageViewListener(listener: OnTouchImageViewListener) {
        this.listener = listener
    }

    fun resetZoom() {
        scale = 1f
        zoomMatrix.reset()
        applyZoom()
    }

    fun disableZooming() {
        zoomingEnabled = false
    }

    fun enableZooming() {
        zoomingEnabled = true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // If the superclass constructor sets a drawable, ready is still false because property
        // initializers have not run, so resetZoom is not reached before zoomMatrix exists.
        if (ready) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomingEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The remaining finger's position becomes the pan origin, so the next move does
                // not jump by the distance between the fingers.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isZoomed && !scaleDetector.isInProgress) {
                    zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                    applyZoom()
                }
                lastX = event.x
                lastY = event.y
            }
        }
        listener?.onMove()
        // While zoomed the parent must not take the gesture for its own scrolling.
        parent?.requestDisallowInterceptTouchEvent(isZoomed)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Draws the image fitted to the view (as fitCenter would), then the user's zoom on top.
     */
    private fun applyZoom() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        scaleType = ScaleType.MATRIX
        val fit = Matrix()
        // For a 1000 by 500 view and a 2000 by 2000 image, the scale is 0.25, giving a 500 by 500
        // image centred with a 250 px left offset.
        val fitScale = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        fit.postScale(fitScale, fitScale)
        fit.postTranslate((width - d.intrinsicWidth * fitScale) / 2, (height - d.intrinsicHeight * fitScale) / 2)
        fit.postConcat(zoomMatrix)
        imageMatrix = fit
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
