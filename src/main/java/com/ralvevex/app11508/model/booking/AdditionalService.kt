package com.ralvevex.app11508.model.booking

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * An extra that can be booked together with a service. duration is in minutes; image may be null
 * or empty.
 */
@Parcelize
data class AdditionalService(
    val id: Int = 0,
    val name: String = "",
    val image: String? = null,
    val prices: List<Price> = emptyList(),
    val duration: Int = 0
) : Parcelable
