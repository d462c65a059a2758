/*
 * Supplies the blueberry layout resource to BaseFeedVideoHostingView through the getLayoutId
 * override, and takes all of its other behavior from that base class unchanged.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedVideoHostingView

class BlueberryFeedVideoHostingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_hosting_blueberry_layout
    }

}
