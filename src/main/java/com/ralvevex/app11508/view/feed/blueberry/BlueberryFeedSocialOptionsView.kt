/*
 * Blueberry like, comment and share row. It gives the base its liked and unliked icons and its
 * layout.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked

    /**
     * Returns a constant, not a field, because the base calls this from its init before this
     * class's properties are assigned.
     */
    override fun getLayoutId(): Int = R.layout.feed_social_options_blueberry_layout
}
