/*
 * Supplies the blueberry layout resource to BaseFeedVideoView through getLayoutId, and inherits
 * everything else from that base class without change.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_blueberry_layout
    }

}
