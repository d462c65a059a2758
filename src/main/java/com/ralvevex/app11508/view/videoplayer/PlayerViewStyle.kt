package com.ralvevex.app11508.view.videoplayer

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Look of a video player's time bar: the played and unplayed parts and the scrubber.
 */
data class PlayerViewStyle(
    @ColorInt val playedColor: Int,
    @ColorInt val unplayedColor: Int,
    val scrubberDrawable: Drawable
)
