/*
 * Lets an object hand out the ImageView used for an animated like.
 */
package com.ralvevex.app11508.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView(): ImageView
}
