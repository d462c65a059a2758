/*
 * Supplies the blueberry coupon layout to the base. On top of the base status icon, it recolours
 * the code field's border stroke green after a successful verification and red after an error.
 */
package com.ralvevex.app11508.view.coupon

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.stylefactory.blueberryBorderedButtonBg

import kotlin.jvm.JvmOverloads

class BlueberryCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_blueberry

    /**
     * The given colour is passed to blueberryBorderedButtonBg, whose result replaces the apply
     * button's background. Nothing happens if the layout has no confirm_button.
     */
    fun setApplyCouponButtonColor(color: Int) {
        mApplyCouponButton?.background = blueberryBorderedButtonBg(resources, color)
    }

    override fun onCouponVerifySuccess() {
        // super runs first, so the flag and icon are set before the stroke colour changes.
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
