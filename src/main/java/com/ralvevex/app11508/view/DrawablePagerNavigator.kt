package com.ralvevex.app11508.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.IPagerNavigator

/**
 * A pager indicator drawn as one thumb that slides along the width: the width is split into one
 * slot per page and the thumb drawable fills the slot of the current page, following the scroll.
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    private var itemsCount = 0
    private var position = 0
    private var offset = 0f

    fun setItemsCount(count: Int) {
        itemsCount = count
        invalidate()
    }

    fun setPosition(position: Int) {
        this.position = position
        offset = 0f
        invalidate()
    }

    /**
     * Redraws the thumb for the current size, e.g. after the indicator is laid out.
     */
    fun syncUi() {
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        offset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        setPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemsCount <= 0 || width == 0) return
        val slot = width.toFloat() / itemsCount
        val left = ((position + offset) * slot).toInt()
        thumb.setBounds(left, 0, (left + slot).toInt(), height)
        thumb.draw(canvas)
    }
}
