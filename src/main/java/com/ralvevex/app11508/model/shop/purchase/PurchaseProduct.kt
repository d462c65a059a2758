package com.ralvevex.app11508.model.shop.purchase

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One ordered product: its id, the picked dimension if any, the quantity and the picked
 * components.
 */
@Parcelize
data class PurchaseProduct(
    @SerializedName("productId") val productId: Int,
    @SerializedName("dimensionId") val dimensionId: Int?,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("components") val components: List<PurchaseComponent>
) : Parcelable

/**
 * One picked component of an ordered product, with its free and paid counts.
 */
@Parcelize
data class PurchaseComponent(
    @SerializedName("componentId") val componentId: Int,
    @SerializedName("freeQuantity") val freeQuantity: Int,
    @SerializedName("quantity") val quantity: Int
) : Parcelable
