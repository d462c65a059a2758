/*
 * Violet variant of the multiple-item card. Everything comes from the base class except the layout
 * resource it inflates, which is the violet one.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(context: Context
                                          , attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_violet_layout
}
