/*
 * Blueberry booking item. It adds duration and price texts to the base booking view and gives the
 * book-now button the brand colour. It also supplies its own layout.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.NewsPostBooking
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so setPriceDurationValues must not run before init has.
     */
    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    /**
     * An empty price list leaves the price empty.
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // A null duration gives empty text instead of calling the formatter.
        durationView.text = bookingModel.duration?.let { getBookingServiceDuration(context, it) } ?: ""
        val prices = bookingModel.prices
        // A null price list is treated the same as an empty one.
        priceView.text = if (prices != null && prices.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, prices) else ""
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_blueberry_layout
}
