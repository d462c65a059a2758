/*
 * Declares the feed factories that a concrete template implements. It covers fragments for the
 * news feed, new and edited posts, and comments, plus one view builder for each feed item kind.
 * Each createFeed...View method takes the parent ViewGroup and returns a plain View, so callers
 * receive an untyped view rather than a holder.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11508.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app11508.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {
    abstract fun createFeedFragment(): BaseNewsFeedFragment
    abstract fun createNewPostFragment(): BaseNewPostFragment
    /**
     * Editing and creating a post share the BaseNewPostFragment return type, and only the
     * FeedModel argument tells the two factories apart.
     */
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment
    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment
    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView
    abstract val newPostAttachmentLayoutRes: Int
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)
    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
    abstract fun createFeedCouponView(parent: ViewGroup): View
    abstract fun createFeedEventView(parent: ViewGroup): View
    abstract fun createFeedImageView(parent: ViewGroup): View
    abstract fun createFeedMultipleView(parent: ViewGroup): View
    abstract fun createFeedVideoView(parent: ViewGroup): View
    abstract fun createFeedBookingView(parent: ViewGroup): View
    abstract fun createFeedYoutubeView(parent: ViewGroup): View
    abstract fun createFeedProductView(parent: ViewGroup): View
    abstract fun createFeedTextOnlyView(parent: ViewGroup): View
    abstract fun createFeedUnavailableView(parent: ViewGroup): View
}
