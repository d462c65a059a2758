/*
 * Shows the like icon and like count for a LikableAndSharableViewModel and flips liked on each
 * tap, redrawing from the model afterwards, so the count shown is whatever the model reports. When
 * a like is added and an overlay image has been given, the overlay is shown, animated and hidden
 * again at the end; share only calls the model.
 */
package com.ralvevex.app11508.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.comments.LikableAndSharableViewModel

/**
 * Like and share row of the comments screen, for a post or a gallery file alike.
 */
class CommentSocialOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This init block sits above the property initializers, which run in source order, so
     * findViewById finds the inflated views.
     */
    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.comment_social_options_layout, this)
    }

    private val likeButton: ImageView = findViewById(R.id.like_button)
    private val likesCountView: TextView = findViewById(R.id.likes_count)
    private val shareButton: View = findViewById(R.id.share_button)
    private var animatedLikeView: ImageView? = null

    /**
     * Passing null, or never calling this, means likes change without any animation.
     */
    fun setAnimatedLikeView(animatedLikeView: ImageView?) {
        this.animatedLikeView = animatedLikeView
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        bindLikes(entity)
        likeButton.setOnClickListener {
            // The model is updated before redrawing, so if its liked setter changes likesCount,
            // the new count shows at once.
            entity.liked = !entity.liked
            bindLikes(entity)
            // Only a change to liked plays the animation; unliking is silent.
            if (entity.liked) playLikeAnimation()
        }
        shareButton.setOnClickListener { entity.share() }
    }

    private fun bindLikes(entity: LikableAndSharableViewModel) {
        likeButton.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCountView.text = entity.likesCount.toString()
    }

    private fun playLikeAnimation() {
        animatedLikeView?.run {
            visibility = View.VISIBLE
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.feed_like).apply {
                setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                    override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                    override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
                    override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                        // INVISIBLE rather than GONE keeps the overlay's place in the layout for
                        // the next like.
                        visibility = View.INVISIBLE
                    }
                })
            })
        }
    }
}
