/*
 * Blueberry product item: the base product view in its own layout, with the Blueberry placeholder
 * image and a buy button coloured by menuController's brand colour.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    /**
     * The base hands in the button to style; this override only sets its background.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId(): Int = R.layout.feed_product_blueberry_layout
}
