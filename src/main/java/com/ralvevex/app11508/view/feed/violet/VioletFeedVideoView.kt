/*
 * Violet variant of the feed video view. It overrides only getLayoutId to return the violet
 * layout, leaving all behavior to BaseFeedVideoView.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedVideoView

class VioletFeedVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_video_violet_layout
}
