package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.AnimatedLikeViewProvider
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.ExpandableTextView

/**
 * Post with one video. Playback is driven from outside by VideoViewController, which finds the
 * player, thumbnail and buttons in this view's layout.
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val descriptionView: ExpandableTextView by view(R.id.description)
    private val animatedLike: ImageView by view(R.id.animated_like)

    override fun getAnimatedLikeView(): ImageView = animatedLike

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        socialOptionsView?.setAnimatedLikeView(animatedLike)
        descriptionView.text = model.description
        descriptionView.restoreExpand()
    }
}
