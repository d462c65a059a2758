/*
 * Violet view for an unavailable feed item, created from code only with a context, that uses the
 * violet layout and fixed layout params.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.widget.LinearLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView(context: Context) : BaseFeedUnavailableView(context) {

    override fun getLayoutId(): Int = R.layout.feed_unavailable_violet_layout

    /**
     * These params give the full width of a LinearLayout parent and a height that wraps the
     * content. They are set after the base constructor finishes.
     */
    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
