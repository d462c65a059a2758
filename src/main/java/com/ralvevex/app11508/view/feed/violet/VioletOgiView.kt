/*
 * Violet variant of the OG news view. It overrides only getLayoutId to return the violet layout,
 * leaving all behavior to BaseOgiView.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseOgiView

class VioletOgiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.og_tag_news_violet_layout
}
