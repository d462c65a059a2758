/*
 * Supplies the blueberry layout resource for a new-post OG tag view to BaseNewPostOgView through
 * getLayoutId, and inherits all other behavior unchanged.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_blueberry_layout
    }

}
