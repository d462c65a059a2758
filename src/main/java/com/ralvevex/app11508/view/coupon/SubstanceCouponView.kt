/*
 * Coupon view variant that inflates the substance coupon layout and, after the base class handles
 * a verify result, recolors the promo code field's background stroke green on success or red on
 * error. The apply button's background can be rebuilt from a brand gradient.
 */
package com.ralvevex.app11508.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : BaseCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getCouponLayout(): Int = R.layout.coupon_view_substance

    /**
     * Does nothing while mApplyCouponButton is null, so call it after the layout holds the button
     * and again whenever the gradient changes.
     */
    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
    }

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
