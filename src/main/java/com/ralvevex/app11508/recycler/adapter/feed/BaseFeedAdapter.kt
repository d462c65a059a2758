/*
 * Holds the posts in one mutable list and turns each post kind into a view from the subclass's
 * template, wrapping it in a video, like-animation or plain holder. Callers load pages, insert,
 * edit, delete and update counters through the public methods, each of which changes the list and
 * then asks RecyclerView to redraw. Video playback is driven from outside: the screen reports the
 * fully visible range, the adapter records which post gets the shared player, and onBindViewHolder
 * hands that player only to the holder at that position. playingPosition is kept in step with
 * inserts, deletes and reloads so the player is not handed to the wrong row.
 */
package com.ralvevex.app11508.recycler.adapter.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.db.model.feed.RCommentCounterModel
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.FeedModelMock
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app11508.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app11508.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_BOOKING
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_COUPON
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_DELETED_PRODUCT
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_EVENT
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_IMAGE
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_MULTIPLE
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_PRODUCT
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_UNAVAILABLE
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_VIDEO
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_YOUKU
import com.ralvevex.app11508.util.extension.model.feed.FEED_TYPE_YOUTUBE
import com.ralvevex.app11508.util.extension.model.feed.type

/**
 * List of posts, one item view per post kind as the template builds it. One player is shared by
 * the video posts: it plays the first video whose item is fully on screen, as reported through
 * notifyItemWindowChanged; the other videos show their thumbnail.
 */
abstract class BaseFeedAdapter(protected val context: Context, protected val menuController: MenuController) :
    RecyclerView.Adapter<FeedViewHolder>() {

    /**
     * Each mutating method must be followed by one of the notify calls, otherwise RecyclerView
     * works from stale positions.
     */
    protected val feeds = mutableListOf<FeedModel>()
    /**
     * One animation instance is loaded once and passed to every video and image holder.
     */
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.feed_like)
    /**
     * Created on the first video that needs it and reused after that; releasePlayer sets it back
     * to null so the next window change builds a new one.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Built on first use; the user agent falls back to an empty application name when the manifest
     * gives none.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name ?: ""))
    }
    /**
     * Index of the post that owns the player, or NO_POSITION when no video plays.
     */
    private var playingPosition = RecyclerView.NO_POSITION

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    override fun getItemCount() = feeds.size

    /**
     * The type depends on whether an account exists as well as on the post, so the same post can
     * map to a different view after signing in or out.
     */
    override fun getItemViewType(position: Int) = feeds[position].type(menuController.accountManager.isAccountExist())

    /**
     * A new template is asked for on each holder creation; unknown types fall back to the
     * text-only view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val template = getFeedTemplate()
        val view: View = when (viewType) {
            FEED_TYPE_IMAGE -> template.createFeedImageView(parent)
            FEED_TYPE_VIDEO -> template.createFeedVideoView(parent)
            FEED_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
            FEED_TYPE_PRODUCT, FEED_TYPE_DELETED_PRODUCT -> template.createFeedProductView(parent)
            FEED_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
            FEED_TYPE_YOUTUBE, FEED_TYPE_YOUKU -> template.createFeedYoutubeView(parent)
            FEED_TYPE_BOOKING -> template.createFeedBookingView(parent)
            FEED_TYPE_EVENT -> template.createFeedEventView(parent)
            FEED_TYPE_COUPON -> template.createFeedCouponView(parent)
            else -> template.createFeedTextOnlyView(parent)
        }
        // Views built in code have no layout params yet; items fill the list's width.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Only video and image posts get holders that take the like animation; all other kinds
        // share the plain holder.
        return when (viewType) {
            FEED_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
            FEED_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
            else -> FeedViewHolder(view, menuController)
        }
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.bind(feeds[position])
        if (holder is FeedVideoViewHolder) {
            // Every video holder except the one at playingPosition is given null, so only one
            // holder ever has the player attached and the rest show their thumbnail.
            holder.bindExoPlayer(if (position == playingPosition) exoPlayer else null, dataSourceFactory) {}
        }
    }

    fun isFeedListEmpty() = feeds.isEmpty()

    /**
     * A first page replaces the list; a later page is appended.
     */
    fun updateFeeds(newFeeds: List<FeedModel>, isPagination: Boolean) {
        if (!isPagination) {
            // Stopping before the clear resets playingPosition, so a post that lands on the old
            // index in the new page is not handed the player.
            stopPlaying()
            feeds.clear()
        }
        feeds.addAll(newFeeds)
        notifyDataSetChanged()
    }

    fun addNewFeed(feed: FeedModel) {
        feeds.add(0, feed)
        // Keeps the player on the same video: if position 3 was playing, the inserted post pushes
        // it to 4, and playingPosition becomes 4.
        if (playingPosition != RecyclerView.NO_POSITION) playingPosition++
        notifyDataSetChanged()
    }

    /**
     * Redraws the post with this id, taking the given model in its place.
     */
    fun updateFeed(feed: FeedModel) {
        // Posts are matched by id; only the first match is replaced.
        val position = feeds.indexOfFirst { it.id == feed.id }
        if (position != -1) {
            feeds[position] = feed
            notifyItemChanged(position)
        }
    }

    fun editFeed(editFeedModel: EditFeedModel) {
        val position = feeds.indexOfFirst { it.id == editFeedModel.id }
        if (position != -1) {
            // The existing model is changed in place, so other references to it see the edit too.
            feeds[position].apply {
                description = editFeedModel.description
                attachments = editFeedModel.attachments
                openGraph = editFeedModel.openGraph
            }
            notifyDataSetChanged()
        }
    }

    fun onFeedDeleted(feed: FeedModel) = deleteFeed(feed)

    fun deleteFeed(feed: FeedModel) {
        val position = feeds.indexOfFirst { it.id == feed.id }
        if (position != -1) {
            // Stopping first, while the index still points at the video being removed, means no
            // other post takes over the player's position.
            if (position == playingPosition) stopPlaying()
            feeds.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Applies a profile edit to every post of that user; null fields keep the old value.
     */
    fun updateItemOwner(ownerModel: REditOwnerModel) {
        // Posts with no owner are skipped; the owner objects are changed in place and one redraw
        // follows for all of them.
        feeds.mapNotNull { it.feedOwner }.filter { it.id == ownerModel.id }.forEach { owner ->
            ownerModel.name?.let { owner.userName = it }
            ownerModel.imageName?.let { owner.imageName = it }
            ownerModel.coverImage?.let { owner.coverImage = it }
        }
        notifyDataSetChanged()
    }

    fun updateCommentCounter(commentCounter: RCommentCounterModel) {
        // Every post with a matching id gets the new count, duplicates included.
        feeds.filter { it.id == commentCounter.feedId }.forEach { it.commentsCount = commentCounter.commentCount }
        notifyDataSetChanged()
    }

    fun updateLikeCounter(likesCount: FeedModelMock) {
        feeds.filter { it.id == likesCount.id }.forEach { it.likesCount = likesCount.likesCount }
        notifyDataSetChanged()
    }

    /**
     * Takes the first and last fully visible positions and plays the first video among them.
     */
    fun notifyItemWindowChanged(window: Pair<Int, Int>) {
        // Example: window (2, 5) with videos at 2 and 4 gives videoPosition 2. The size check
        // skips indices past the end of the list.
        val (first, last) = window
        val videoPosition = if (first == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION
        else (first..last).firstOrNull { it < feeds.size && getItemViewType(it) == FEED_TYPE_VIDEO } ?: RecyclerView.NO_POSITION
        // An unchanged target does nothing, so scrolling within the same window does not rebind
        // the playing row.
        if (videoPosition == playingPosition) return
        if (videoPosition == RecyclerView.NO_POSITION) {
            stopPlaying()
            return
        }
        val previous = playingPosition
        playingPosition = videoPosition
        // playWhenReady is set before the rebinds, so the holder at the new position starts
        // playback once it attaches the player.
        val player = exoPlayer ?: ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).also { exoPlayer = it }
        player.playWhenReady = true
        // Rebinding the old row hands it null so it returns to its thumbnail; the new row gets the
        // player in onBindViewHolder.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(videoPosition)
    }

    fun pauseVideo() {
        // playingPosition is left as it is, so the same row still owns the player.
        exoPlayer?.playWhenReady = false
    }

    /**
     * Frees the shared player; the screen that holds this adapter calls it as the adapter goes.
     */
    fun releasePlayer() {
        // The player is released and the field cleared together, so no later bind hands out a
        // released player.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Shared by reloads, deletes and an empty window: pauses the player and detaches it from its
     * row.
     */
    private fun stopPlaying() {
        pauseVideo()
        val previous = playingPosition
        playingPosition = RecyclerView.NO_POSITION
        // The size check skips a redraw for an index that no longer exists in the list.
        if (previous != RecyclerView.NO_POSITION && previous < feeds.size) notifyItemChanged(previous)
    }
}
