package com.ralvevex.app11508.model.shop.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A money discount in one currency.
 */
@Parcelize
data class Discount(
    val currencyId: Int = 0,
    val value: Double = 0.0
) : Parcelable
