/*
 * Wraps the feed view holder so that its feed view receives the supplied like animation once, when
 * the holder is constructed.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app11508.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) : FeedViewHolder(root, menuController) {

    init {
        feedView.withLikeAnimation(likeAnimation)
    }
}
