/*
 * Supplies the Substance look of the news feed. It provides the feed, new-post, edit-post and
 * comment screens, and one view type for each kind of feed item. It also supplies the video
 * player's time-bar style, the styling of the remove-attachment button and the social options
 * view. Every item view is built from the parent's context and gets the shared id R.id.feed_view.
 * Creating it does not attach it to the parent.
 */
package com.ralvevex.app11508.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app11508.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app11508.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * The played part of the bar uses the brand color from baseContract and the unplayed part a
     * fixed grey. The non-null assertion on the scrubber drawable throws if that resource cannot
     * be loaded.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val playedColor = baseContract.getBrandColor()
        val unplayedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val thumb = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(playedColor, unplayedColor, thumb)
    }

    override fun createFeedFragment(): SubstanceNewsFeedFragment = SubstanceNewsFeedFragment.newInstance()

    /**
     * A null model opens an empty post. Editing reuses the same fragment, filled with the existing
     * post.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment = SubstanceCommentsFragment.newInstance(model)

    /**
     * All item views share the id R.id.feed_view, so a lookup by that id finds the item view
     * whatever its type.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView = SubstanceFeedTextOnlyView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView = SubstanceFeedImageView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView = SubstanceFeedVideoView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView = SubstanceFeedMultipleView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView = SubstanceFeedProductView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView = SubstanceFeedUnavailableView(parent.context).apply { this.id = R.id.feed_view }

    /**
     * The Youtube-named factory returns the video hosting view with the same id as the other item
     * views.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): com.ralvevex.app11508.view.feed.substance.SubstanceFeedVideoHostingView = SubstanceFeedVideoHostingView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView = SubstanceFeedBookingView(parent.context).apply { this.id = R.id.feed_view }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView = SubstanceFeedEventView(parent.context).apply { this.id = R.id.feed_view }

    /**
     * Sets the Substance background on the button, then tints whatever drawable the icon already
     * holds black instead of assigning a new image.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        val imageIconDrawable = removeIcon.drawable
        imageIconDrawable.colorizeDrawable(Color.BLACK)
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView = SubstanceFeedCouponView(parent.context).apply { this.id = R.id.feed_view }

    /**
     * This is stored once when the template is built. LayoutRes marks it as a layout id for lint.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    /**
     * This view is built from a bare Context rather than a parent and is returned as the base
     * type.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = SubstanceFeedSocialOptionsView(context)
}
