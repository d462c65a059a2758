package com.ralvevex.app11508.model.shop.productdetails

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One titled section of a product's description.
 */
@Parcelize
data class Description(
    val title: String? = null,
    val text: String? = null
) : Parcelable
