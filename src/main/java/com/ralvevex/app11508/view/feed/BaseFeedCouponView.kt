/*
 * Base view for coupon posts in the feed. Child views are resolved through the view delegate, and
 * bindModel passes the post's coupon, if any, to bindData. bindData shows or hides the image and
 * the description depending on whether they are empty. It builds the headline from the coupon type
 * and target, and makes the copy button put the coupon code on the clipboard with an info toast.
 * getDiscountValue prefers a percentage and otherwise formats the fixed discount for the current
 * currency.
 */
package com.ralvevex.app11508.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.shop.coupon.CouponFeed
import com.ralvevex.app11508.model.shop.coupon.CouponTarget
import com.ralvevex.app11508.model.shop.coupon.CouponType
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.currentCurrency
import com.ralvevex.app11508.util.formatDiscountedPrice
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    val image: ImageView by view(R.id.image)
    val discountAndType: TextView by view(R.id.discountAndType)
    val detailsText: TextView by view(R.id.detailsText)
    val copyBtn: TextView by view(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // A post without a coupon leaves the coupon views as they were.
        model.couponFeed?.let {
            bindData(it)
        }
    }

    /**
     * with(context) makes getString and getSystemService resolve against the view's context.
     */
    private fun bindData(coupon: CouponFeed) = with(detailsText.context) {
        if (TextUtils.isEmpty(coupon.imageName)) {
            image.setVisible(false)
        } else {
            image.setVisible(true)
            menuController.imageDownloader.downloadArtyGeekImage(image, coupon.imageName, R.drawable.image_placeholder)
        }

        if (TextUtils.isEmpty(coupon.description)) {
            detailsText.setVisible(false)
        } else {
            detailsText.setVisible(true)
            detailsText.text = coupon.description
        }

        // Free shipping shows only its fixed label and ignores the target and the amount.
        if (coupon.type == CouponType.FREE_SHIPPING.type()) {
            discountAndType.text = getString(R.string.FREE_SHIPPING)
        } else {
            // Any other target gives an empty label, which leaves the headline as the amount
            // followed by a trailing space.
            val type = when (coupon.target) {
                CouponTarget.WHOLE_SHOP.type() -> getString(R.string.WHOLE_SHOP)
                CouponTarget.ALL_SERVICES.type() -> getString(R.string.BOOKING_ALL_SERVICES)
                else -> ""
            }

            // For example, percent "10" with target WHOLE_SHOP gives "10%" followed by the
            // whole-shop string.
            discountAndType.text = "${getDiscountValue(coupon)} $type"
        }

        // Each bind replaces the listener, so a tap copies the code of the coupon bound last.
        copyBtn.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("text", coupon.couponCode)
            clipboard.setPrimaryClip(clip)
            showToast(this, getString(R.string.COUPON_COPIED), ToastType.INFO)
        }
    }

    private fun getDiscountValue(coupon: CouponFeed): String {
        // A non-empty percentage takes priority over any fixed discounts; for example, "15"
        // becomes "15%".
        return if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            "${coupon.percentDiscountAmount}%"
        } else {
            // No discount matching the current currency id leaves the value empty.
            val discount = coupon.discounts.firstOrNull { it.currencyId == currentCurrency(menuController).id } ?: return ""
            formatDiscountedPrice(currentCurrency(menuController), discount.value)
        }
    }
}
