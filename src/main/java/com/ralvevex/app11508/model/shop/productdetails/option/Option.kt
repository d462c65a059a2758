package com.ralvevex.app11508.model.shop.productdetails.option

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One value of a product option, e.g. name "Size" and value "XL", or name "Color" and value
 * "#ff0000".
 */
@Parcelize
data class Option(
    val name: String = "",
    val value: String = "",
    val type: OptionType = OptionType.CUSTOM
) : Parcelable
