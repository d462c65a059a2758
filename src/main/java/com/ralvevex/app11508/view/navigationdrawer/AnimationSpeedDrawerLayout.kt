package com.ralvevex.app11508.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout

/**
 * The app's navigation drawer layout. Its listener and layout params types are its own, so code
 * written against it names them through this class.
 */
class AnimationSpeedDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /**
     * The slide duration a drawer style asked for, kept until resetAnimationDuration; DrawerLayout
     * itself slides at its own speed.
     */
    private var animationDuration = DEFAULT_ANIMATION_DURATION

    fun setAnimationDuration(durationMs: Int) {
        animationDuration = durationMs
    }

    fun resetAnimationDuration() {
        animationDuration = DEFAULT_ANIMATION_DURATION
    }

    interface DrawerListener : DrawerLayout.DrawerListener

    /**
     * A listener whose methods do nothing, so only the needed ones are overridden.
     */
    abstract class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener(), DrawerListener

    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(params)

    override fun checkLayoutParams(params: ViewGroup.LayoutParams?): Boolean = params is LayoutParams

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = -1
    }
}
