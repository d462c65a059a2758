/*
 * Supplies the violet news feed by overriding AbstractFeedTemplate: fragments for the feed, for
 * writing or editing a post and for comments, plus one custom view class for each kind of feed
 * item. The item views are built from the parent's context and all receive the same id,
 * R.id.feed_view, whatever their class. The social options view is built from a plain Context and
 * gets no id. The video player style takes brand colors from BaseContract and a scrubber drawable
 * from resources.
 */
package com.ralvevex.app11508.model.template.violet

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.VioletCommentsFragment
import com.ralvevex.app11508.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app11508.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11508.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app11508.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app11508.view.feed.violet.VioletFeedEventView
import com.ralvevex.app11508.view.feed.violet.VioletFeedImageView
import com.ralvevex.app11508.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app11508.view.feed.violet.VioletFeedProductView
import com.ralvevex.app11508.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app11508.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app11508.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app11508.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app11508.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle
import android.view.ViewGroup

class VioletFeedTemplate : AbstractFeedTemplate() {

    override fun createFeedFragment(): VioletNewsFeedFragment =
        VioletNewsFeedFragment.newInstance()

    /**
     * New and edited posts share VioletNewPostFragment: a null model opens it empty, while
     * createEditPostFragment passes the FeedModel being edited.
     */
    override fun createNewPostFragment(): VioletNewPostFragment =
        VioletNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): VioletNewPostFragment =
        VioletNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment =
        VioletCommentsFragment.newInstance(model)

    /**
     * The parent is used only for its context; the view is not added to it here. Setting the
     * shared id gives every item kind below the same id, so code that looks up R.id.feed_view
     * finds whichever view was built.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView =
        VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView =
        VioletFeedImageView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView =
        VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView =
        VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView =
        VioletFeedProductView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView =
        VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView =
        VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView =
        VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView =
        VioletFeedEventView(parent.context).apply { id = R.id.feed_view }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView =
        VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * Unlike the item views, this one is returned as the base type and has no id assigned.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
        VioletFeedSocialOptionsView(context)

    /**
     * The brand color fills both color slots of PlayerViewStyle. The !! turns a failed drawable
     * lookup into a NullPointerException at this call rather than passing null on.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle =
        PlayerViewStyle(baseContract.brandColor, baseContract.brandColor, ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)

    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {

    }

    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

}
