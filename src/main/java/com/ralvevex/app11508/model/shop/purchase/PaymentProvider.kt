package com.ralvevex.app11508.model.shop.purchase

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A card payment system offered by the app, with the name shown on its button.
 */
@Parcelize
data class PaymentProvider(
    val name: String = "",
    val type: PaymentProviderType = PaymentProviderType.NONE
) : Parcelable
