/*
 * Violet-styled product card that supplies its own layout and placeholder drawable and paints the
 * buy button with a background built from the brand gradient.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(context: Context
                                            , attrs: AttributeSet? = null
                                            , defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int = R.layout.feed_product_violet_layout

    /**
     * This override replaces only the button's background, using this view's resources. It leaves
     * the button's text and click handling as they are.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.apply {
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }
}
