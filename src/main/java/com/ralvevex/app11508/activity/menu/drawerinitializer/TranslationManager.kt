/*
 * Computes each drawer item's horizontal offset from how far the drawer is open, mirrored for
 * right-to-left.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import com.ralvevex.app11508.view.animation.BendDirection
import com.ralvevex.app11508.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {

    var drawerOffset: Float = 0.toFloat()
    var itemCount: Int = 0
    var bendDirection: BendDirection

    init {
        this.bendDirection = BendDirection.END
    }

    /**
     * With f = 1 - cutoffFunction(drawerOffset), itemWidth 100 and itemCount 10, position 2 gets
     * -6f under END and -24f under START. itemCount must be positive first, or the division gives
     * infinity or NaN.
     */
    fun getTranslation(position: Int): Float {
        val translation = when (bendDirection) {
            BendDirection.END -> {
                (itemWidth * (1 - cutoffFunction(drawerOffset)) * (-.3f / itemCount * position))
            }
            BendDirection.START -> {
                (itemWidth * (1 - cutoffFunction(drawerOffset)) * (-.3f / itemCount * (itemCount - position)))
            }
        }
        return if (isRtl) translation * -1 else translation
    }
}
