/*
 * Holds a video post in the feed. The constructor wraps the item's BaseFeedVideoView in a
 * VideoViewController and hands the animated like view to its social options. bind passes the
 * model to that controller and fills the expandable description. bindExoPlayer passes the
 * adapter's player, data source factory and play request callback on to the same controller.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.view.ExpandableTextView
import com.ralvevex.app11508.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource
import kotlin.Unit

class FeedVideoViewHolder(root: View,
                          likeAnimation: Animation,
                          menuController: MenuController)
    : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv: ExpandableTextView = feedView.findViewById(R.id.description)

    private val videoController: VideoViewController

    init {
        // This local looks up feed_view again as a BaseFeedVideoView, so the layout must supply
        // that type at this id.
        val feedView = root.findViewById<BaseFeedVideoView>(R.id.feed_view)
        videoController = VideoViewController(menuController, feedView)
        feedView.socialOptionsView?.setAnimatedLikeView(root.findViewById(R.id.animated_like))
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // restoreExpand is called after the new text is set.
        commentTv.restoreExpand()
    }

    /**
     * The player may be null. It is handed to the controller unchanged.
     */
    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
