/*
 * Supplies the substance layout resource to BaseFeedMultipleView through getLayoutId, and inherits
 * all other behavior from that base class unchanged.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_multiple_substance_layout
    }

}
