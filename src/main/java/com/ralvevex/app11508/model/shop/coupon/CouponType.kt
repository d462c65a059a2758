package com.ralvevex.app11508.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * What a coupon gives. type() is the number the server uses for it.
 */
enum class CouponType(private val type: Int) {
    @SerializedName("0") PERCENT(0),
    @SerializedName("1") MONEY(1),
    @SerializedName("2") FREE_SHIPPING(2);

    fun type(): Int = type
}
