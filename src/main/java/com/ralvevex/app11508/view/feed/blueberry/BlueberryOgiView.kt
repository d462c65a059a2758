/*
 * Supplies the blueberry layout resource for a news OG tag view to BaseOgiView through
 * getLayoutId, and inherits all other behavior unchanged.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseOgiView

class BlueberryOgiView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_news_blueberry_layout
    }

}
