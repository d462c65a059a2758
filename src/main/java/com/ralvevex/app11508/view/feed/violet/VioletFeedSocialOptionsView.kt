/*
 * Violet-styled like and share bar that names the violet layout and the liked and unliked icons,
 * and sets its own size.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_social_options_violet_layout
    @DrawableRes
    override val likedDrawable = R.drawable.ic_feed_liked_violet
    @DrawableRes
    override val unlikedDrawable = R.drawable.ic_feed_unliked_violet

    /**
     * This block runs after the base constructor, so these layout params replace any set earlier.
     * They give the full parent width and a fixed height of 48 dp, converted to pixels by dp2px.
     */
    init {
        val height = dp2px(resources, 48f)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        layoutParams = lp
    }
}
