/*
 * Shows a coupon post in the substance style on top of BaseFeedCouponView, repainting the copy
 * button with a brand-gradient background on every bind.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // This runs after super.bindModel, so the gradient background is set last and replaces any
        // background the base binding gave copyBtn.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_coupon_substance_layout
}
