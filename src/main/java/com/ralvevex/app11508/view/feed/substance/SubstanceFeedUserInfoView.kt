package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedUserInfoView

/**
 * Substance header of a feed item: the Blueberry one in the Substance layout.
 */
class SubstanceFeedUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BlueberryFeedUserInfoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_user_info_substance_layout
}
