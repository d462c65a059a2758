/*
 * Renders a booking post in the substance style on top of BaseFeedBookingView. It shows duration
 * and price together in one text view and paints the book-now button with a brand-gradient
 * background. init must run before setPriceDurationValues, because the lateinit text view is
 * assigned only there.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.NewsPostBooking
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()

        val view = this
        // The base init runs first, so the view hierarchy for this layout is already present when
        // the lookup happens.
        serviceDurationMoneyView = view.findViewById(R.id.duration_money)
    }

    /**
     * Both duration and prices must be non-null, or the !! assertions throw. When prices is empty,
     * the text is only the duration. Otherwise a duration string D and a price string P give
     * "D/P".
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        var priceDuration: String = getBookingServiceDuration(context, bookingModel.duration!!)
        val priceString: String = if (!bookingModel.prices!!.isEmpty()) getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else ""
        // The slash is appended only with a non-empty price, so the text never ends in a bare "/".
        if (!priceString.isEmpty()) priceDuration += "/$priceString"
        serviceDurationMoneyView.text = priceDuration
    }

    override fun initBookNowButton() {
        with(bookNowView) {
            // Builds the drawable from menuController's brand gradient.
            background = substanceButtonBg(
                    resources, menuController.brandGradient)
        }
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_substance_layout
}
