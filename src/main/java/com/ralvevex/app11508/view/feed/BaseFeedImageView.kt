/*
 * Base for feed rows with one photo and an expandable caption. Views are resolved by id through
 * view delegates, and the full-screen tap handler is set once at construction. Each bind sets the
 * caption, sizes the media container and loads the photo. The animated like overlay is handed to
 * the social options view and also exposed through AnimatedLikeViewProvider.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.AnimatedLikeViewProvider
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.model.feed.firstFileName
import com.ralvevex.app11508.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    private val animatedLike: ImageView by view(R.id.animated_like)

    override fun getAnimatedLikeView(): ImageView = animatedLike

    init {
        ogiView = findViewById(R.id.ogi_view)
        photoView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(
                photoView,
                feedModel.firstFileName()!!
            )
        }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Skipped when there is no social options view, and then no like overlay is attached.
        socialOptionsView?.setAnimatedLikeView(animatedLike)

        commentView.text = model.description

        adjustMediaContainerHeight(mediaContainer, model)
        menuController.imageDownloader.downloadArtyGeekImage(
            photoView, model.firstFileName(),
            R.drawable.image_placeholder
        )

        // Called after the new caption is set, so it acts on this item's text.
        commentView.restoreExpand()
    }
}
