package com.ralvevex.app11508.model.shop.productdetails.price

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A price value in one currency.
 */
@Parcelize
data class Price(
    val currencyId: Int = 0,
    val value: Double = 0.0
) : Parcelable
