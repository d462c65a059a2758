/*
 * Shows a product post in the substance style on top of BaseFeedProductView, supplying a substance
 * placeholder drawable and painting the buy button passed in by the base with a brand-gradient
 * background.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_substance_placeholder

    override fun getLayoutId(): Int = R.layout.feed_product_substance_layout

    override fun initBuyButton(buyButton: TextView) {
        with(buyButton) {
            // Only the background is changed; the button's text and listeners stay as the base
            // class set them.
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }
}
