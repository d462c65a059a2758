/*
 * Violet-styled coupon card that reuses the base coupon binding and then repaints the copy button
 * with a background built from the brand gradient.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(context: Context
                                           , attrs: AttributeSet? = null
                                           , defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_coupon_violet_layout

    override fun bindModel(model: FeedModel) {
        // The background is set after super.bindModel, so the violet styling is applied again on
        // every bind, after the base binding has run.
        super.bindModel(model)
        copyBtn.apply {
            background = substanceButtonBg(this@VioletFeedCouponView.resources, menuController.brandGradient)
        }
    }
}
