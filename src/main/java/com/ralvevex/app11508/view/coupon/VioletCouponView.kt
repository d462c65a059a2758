/*
 * Coupon view variant whose only change from the base class is inflating the violet coupon layout.
 */
package com.ralvevex.app11508.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R

class VioletCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : BaseCouponView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getCouponLayout(): Int = R.layout.coupon_view_violet
}
