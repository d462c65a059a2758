/*
 * Violet-styled booking card for the feed. After the base setup it finds the duration and price
 * text views, and tints the book-now button with the brand color. It fills the price and duration
 * from a NewsPostBooking, using the menu controller's currency.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.NewsPostBooking
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.view.feed.BaseFeedBookingView

class VioletFeedBookingView @JvmOverloads constructor(context: Context
                                            , attrs: AttributeSet? = null
                                            , defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationView : TextView
    private lateinit var priceView : TextView

    override fun getLayoutId(): Int = R.layout.feed_booking_violet_layout

    /**
     * The base setup runs first, and then the two violet-only text views are looked up in the
     * inflated layout.
     */
    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration) as TextView
        priceView = findViewById(R.id.price) as TextView
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        // prices must not be null, because the !! throws on null. An empty list shows the native
        // currency symbol followed by 0, and a non-empty list is formatted by the price helper.
        priceView.text = if (bookingModel.prices!!.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else
            "${menuController.currency.symbolNative}0"
    }
}
