/*
 * Supplies the substance layout resource to BaseFeedImageView through getLayoutId, and inherits
 * everything else from that base class unchanged.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_substance_layout
}
