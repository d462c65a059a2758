package com.ralvevex.app11508.model.shop.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A coupon shown in the feed. type and target are the numbers of CouponType and CouponTarget;
 * percentDiscountAmount is empty when the coupon gives money discounts instead.
 */
@Parcelize
data class CouponFeed(
    val couponCode: String? = null,
    val description: String? = null,
    val imageName: String? = null,
    val type: Int = 0,
    val target: Int = 0,
    val percentDiscountAmount: String? = null,
    val discounts: List<Discount> = emptyList()
) : Parcelable
