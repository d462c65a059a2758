/*
 * Shared binding for booking service rows: it fills the title, loads the image when there is one
 * and shows the discount badge and struck-through old price for discounted services. bind stores
 * the service, and the formattedPrice and formattedDuration getters read from it later, so
 * subclasses must call super.bind before they use those getters. Prices and discount percentages
 * are looked up by the menu controller's current currency.
 */
package com.ralvevex.app11508.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app11508.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11508.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice
import com.ralvevex.app11508.util.extension.android.setVisible
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Set only in bind; reading formattedPrice or formattedDuration before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingService: BookingService

    protected val titleTv: TextView = root.findViewById(R.id.booking_service_title)
    protected val imageIv: ImageView = root.findViewById(R.id.booking_service_image)
    private val discountPercentTv: TextView = root.findViewById(R.id.discountPercentLabel)
    /**
     * The strike-through flag is set once when the holder is built; the text it applies to changes
     * on each bind.
     */
    private val oldPriceTv: TextView = root.findViewById<TextView>(R.id.oldPriceTextView).apply {
        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        titleTv.text = bookingService.title
        val hasImage = !bookingService.image.isNullOrEmpty()
        // The image view is hidden when the image string is null or empty, and a download is
        // started only when there is an image.
        imageIv.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        discountPercentTv.setVisible(bookingService.isDiscounted())
        oldPriceTv.setVisible(bookingService.isDiscounted())
        if (bookingService.isDiscounted()) {
            // Takes the discount for the current currency id from the per-currency result, so the
            // percentage shown matches the prices that are displayed.
            val discountPercents = bookingService.calculateDiscountPercent()[menuController.currency.id]
            // For example, a 12.5 percent discount is formatted with HALF_UP to "-13%", and 12.4
            // percent to "-12%".
            discountPercentTv.text = "-${PERCENT_FORMAT.format(discountPercents)}%"
            // The old price is the undiscounted prices value, while formattedPrice shows the
            // discounted result of calculateFinalPrices.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    /**
     * Recomputed on each read from the service stored by the last bind, using the currency the
     * controller holds at that moment.
     */
    protected val formattedPrice: String
        get() = getBookingServiceFormattedPrice(menuController.currency, bookingService.calculateFinalPrices())

    protected val formattedDuration: String
        get() = getBookingServiceDuration(root.context, bookingService.duration)

    companion object {
        // The "0" pattern drops every fraction digit, so the badge always shows a whole
        // percentage.
        private val PERCENT_FORMAT = DecimalFormat("0").apply { roundingMode = RoundingMode.HALF_UP }
    }
}
