/*
 * Blueberry coupon item: the base coupon view in its own layout, with the copy button's background
 * set to menuController's brand colour.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    /**
     * The copy button takes the brand colour on every bind.
     */
    override fun bindModel(model: FeedModel) {
        // The colour is set after super.bindModel, so it is the last background given to the
        // button during this call.
        super.bindModel(model)
        copyBtn.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId(): Int = R.layout.feed_coupon_blueberry_layout
}
