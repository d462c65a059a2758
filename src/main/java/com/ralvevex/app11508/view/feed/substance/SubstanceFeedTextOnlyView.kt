package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedTextOnlyView

/**
 * Substance variant that differs from the base view only in its layout.
 */
class SubstanceFeedTextOnlyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_text_only_substance_layout
}
