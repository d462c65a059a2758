package com.ralvevex.app11508.model.shop.coupon

/**
 * The server's answer to a coupon code: the ids of the products or services it applies to, and
 * either a percent discount or a money discount per currency (or free shipping, by type).
 */
data class CouponModel(
    val type: CouponType = CouponType.PERCENT,
    val applicantIds: List<Int> = emptyList(),
    val percentDiscountAmount: Int? = null,
    val discounts: List<Discount> = emptyList()
)
