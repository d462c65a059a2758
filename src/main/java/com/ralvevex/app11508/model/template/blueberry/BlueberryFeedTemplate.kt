/*
 * Implements the Blueberry feed template. It creates the news feed, post editor and comments
 * fragments, and inflates one Blueberry layout per kind of feed item. It also styles the button
 * that removes an attachment and builds the video player style from the brand color. Every factory
 * returns a new fragment or view on each call. The only stored value is the attachment layout id,
 * fixed when the template is constructed.
 */
package com.ralvevex.app11508.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app11508.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app11508.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.inflate
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {
    
    /**
     * Unlike the feed item layouts below, this points at the non-Blueberry item_post_attachment
     * layout. It is assigned once and stored in a backing field.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    override fun createFeedFragment(): BlueberryNewsFeedFragment {
        return BlueberryNewsFeedFragment.newInstance()
    }

    /**
     * The new-post and edit-post screens come from the same newInstance. Passing null instead of a
     * FeedModel is all that separates creating a post from editing one.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(model)
    }

    /**
     * Each createFeed...View method inflates one Blueberry layout through parent and returns the
     * plain View, with no binding done here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_text_only_blueberry)
    }

    override fun createFeedImageView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_image_blueberry)
    }

    override fun createFeedVideoView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_blueberry)
    }

    override fun createFeedMultipleView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_multiple_blueberry)
    }

    override fun createFeedProductView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_product_blueberry)
    }
    
    override fun createFeedUnavailableView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_unavailable_blueberry)
    }

    /**
     * The YouTube item uses the generic video-hosting layout rather than a YouTube-named one.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_hosting_blueberry)
    }

    override fun createFeedBookingView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_booking_blueberry)
    }

    override fun createFeedEventView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_event_blueberry)
    }


    /**
     * This sets the background on the button frame and tints the icon's current drawable white.
     * The ImageView must therefore already hold a drawable when this is called.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return BlueberryFeedSocialOptionsView(context)
    }

    /**
     * The played part of the bar uses the brand color from baseContract. The unplayed part uses a
     * fixed grey resource, and the scrubber uses a drawable resource. All three are bundled into
     * one PlayerViewStyle.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.getBrandColor()
        val unplayedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        // The !! turns a failed drawable lookup into a NullPointerException here, instead of
        // passing null into PlayerViewStyle.
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, unplayedColor, scrubberDrawable)
    }

    override fun createFeedCouponView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_coupon_blueberry)
    }
}
