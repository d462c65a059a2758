/*
 * Animates the drawer contents from a single offset: visible list items shift horizontally,
 * special buttons fade, and the wave background follows. A TranslationManager built from the
 * screen width and the RTL flag holds the bend direction, item count and previous offset used for
 * each item's shift.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app11508.util.extension.android.activity
import com.ralvevex.app11508.util.extension.android.screenWidth
import com.ralvevex.app11508.view.animation.BendDirection
import com.ralvevex.app11508.view.animation.WaveBackgroundView
import com.ralvevex.app11508.view.animation.cutoffFunction

internal class AnimationController(private val layoutManager: LinearLayoutManager, private val specialBtns: List<View>, private val background: WaveBackgroundView, isRtl: Boolean) {
    /**
     * specialBtns must not be empty, because first() throws otherwise, and the screen width comes
     * from that button's activity.
     */
    private val translationManager: TranslationManager = TranslationManager(specialBtns.first().activity.screenWidth, isRtl)

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(bendDirection) {
            translationManager.bendDirection = bendDirection
            background.setBendDirection(bendDirection)
        }

    /**
     * The translation manager gets the new offset last, so item translations computed in updateItemShift still use the
     * manager's previous offset.
     */
    var drawerOffset: Float = 0f
        set(offset) {
            field = offset
            updateItemShift(field)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = offset
        }

    private fun updateBackground() {
        background.setOffset(drawerOffset)
    }

    private fun updateSpecialButtonAlpha() {
        for (view in specialBtns) {
            // The end bend uses a lower cutoff (0.9) than the start bend (0.99), and
            // cutoffFunction maps the offset and cutoff to the alpha.
            val cutoffRate = if (bendDirection == BendDirection.END) ALPHA_CUTOFF_END else ALPHA_CUTOFF_START
            view.setAlpha(cutoffFunction(drawerOffset, cutoffRate))
        }
    }

    private fun updateItemShift(offset: Float) {
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        // The count is the difference between positions, one less than the number of visible
        // items; for example, positions 3 to 7 give 4 while five items are shifted.
        translationManager.itemCount = end - start

        // A fully opened drawer puts every visible item back to its resting position
        if (offset == 1.0f) {
            for (i in start..end) {
                layoutManager.findViewByPosition(i)?.setTranslationX(0f)
            }
        } else {
            for (i in start..end) {
                // Each item is indexed relative to the first visible one, so its shift depends on
                // its place on screen, not its adapter position.
                layoutManager.findViewByPosition(i)?.setTranslationX(translationManager.getTranslation(i - start))
            }
        }
    }

    companion object {

        private val ALPHA_CUTOFF_START = 0.99f
        private val ALPHA_CUTOFF_END = 0.9f
    }
}
