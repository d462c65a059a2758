package com.ralvevex.app11508.model.shop.coupon

/**
 * A cart product with its price before and after a coupon.
 */
data class DiscountedProductModel(
    val name: String,
    val newPrice: Double,
    val oldPrice: Double
)
