/*
 * Binds one FeedModel into the like, comment and share controls and sends each tap on: the like
 * count and comments go through menuController's navigation, and share posts a FeedShareEvent on
 * the default EventBus. Every listener reads the lateinit menuController or feedModel only when
 * tapped, so setMenuController and bindModel must both have run before the user can tap. Otherwise
 * Kotlin throws UninitializedPropertyAccessException. The like animation needs both
 * setLikeAnimation and setAnimatedLikeView to have been given non-null values.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

/**
 * Row under a feed item with like, comments and share. A like is shown at once on the model and
 * then posted as FeedLikeEvent; the screen sends it and undoes it when the request fails.
 */
abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Runs before subclass initializers, so getLayoutId must not read subclass fields.
        LinearLayout.inflate(context, getLayoutId(), this)
    }

    /**
     * These lookups find their views only because the init block above has already inflated the
     * layout. Kotlin runs property initializers and init blocks in the order they are written.
     */
    protected val likeButton: ImageView = findViewById(R.id.like_button)
    protected val likesCountView: TextView = findViewById(R.id.likes_count)
    protected val commentsButton: View = findViewById(R.id.comments_button)
    protected val commentsCountView: TextView = findViewById(R.id.comments_count)
    protected val shareButton: View = findViewById(R.id.share_button)
    /**
     * The share button is left out, so setCommentsAndLikeVisibility never hides share.
     */
    protected val likesAndCommentsViews: List<View> = listOf(likeButton, likesCountView, commentsButton, commentsCountView)

    /**
     * Resource ids from the subclass, read only in bindLikes. That runs after construction, so the
     * subclass values are already set.
     */
    protected abstract val likedDrawable: Int
    protected abstract val unlikedDrawable: Int

    /**
     * If either of these is null, playLikeAnimation returns without showing anything.
     */
    private var likeAnimation: Animation? = null
    private var animatedLikeView: ImageView? = null
    private lateinit var menuController: MenuController
    private lateinit var feedModel: FeedModel

    /**
     * The lambdas capture nothing at setup time. They read the current feedModel when tapped, so
     * binding a new model also changes where each tap goes.
     */
    init {
        likeButton.setOnClickListener { onLikeClicked() }
        likesCountView.setOnClickListener { menuController.navigationController.goFeedLikes(feedModel.id) }
        commentsButton.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        commentsCountView.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        shareButton.setOnClickListener { EventBus.getDefault().post(FeedShareEvent(feedModel)) }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    fun setLikeAnimation(likeAnimation: Animation?) {
        this.likeAnimation = likeAnimation
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView?) {
        this.animatedLikeView = animatedLikeView
    }

    fun setCommentsAndLikeVisibility(visible: Boolean) {
        likesAndCommentsViews.forEach { it.setVisible(visible) }
    }

    fun bindModel(model: FeedModel) {
        // Keeps the caller's object itself, so onLikeClicked changes the same model the caller
        // holds.
        feedModel = model
        bindLikes()
        commentsCountView.text = model.commentsCount.toString()
    }

    private fun bindLikes() {
        likeButton.setImageResource(if (feedModel.isLiked) likedDrawable else unlikedDrawable)
        // A blocked like disables the button, so onLikeClicked cannot run for that model.
        likeButton.isEnabled = !feedModel.likeBlocked
        likesCountView.text = feedModel.likesCount.toString()
    }

    private fun onLikeClicked() {
        feedModel.isLiked = !feedModel.isLiked
        // For example, 5 likes and not liked becomes liked with 6; a second tap returns to 5.
        // Nothing stops the count from going below zero.
        feedModel.likesCount = if (feedModel.isLiked) feedModel.likesCount + 1 else feedModel.likesCount - 1
        bindLikes()
        // Only liking animates; unliking just rebinds.
        if (feedModel.isLiked) playLikeAnimation()
        // Posted after the change, so the event carries the model already in its new state.
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
    }

    private fun playLikeAnimation() {
        val view = animatedLikeView ?: return
        val animation = likeAnimation ?: return
        view.visibility = View.VISIBLE
        // setAnimationListener replaces any listener from an earlier play, so only the view from
        // this call is hidden when the animation ends.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.INVISIBLE
            }
        })
        view.startAnimation(animation)
    }
}
