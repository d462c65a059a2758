/*
 * Holds an order ready to send. Gson maps each field to the JSON key in its annotation, and
 * Parcelize lets the whole model pass between Android components as a Parcelable.
 */
package com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.purchase.PurchaseProduct
import com.ralvevex.app11508.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseRequestModel(
    @SerializedName("createAsNewClient") var createAsNewClient: Boolean = false,
    @SerializedName("orderProducts") var products: ArrayList<PurchaseProduct> = arrayListOf(),
    @SerializedName("paymentType") var paymentType: Int = PurchasePaymentType.CREDIT_CARD.type,
    @SerializedName("delivery") var delivery: PurchaseDelivery? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("couponCode") var couponCode: String? = null,
    @SerializedName("paymentProvider") var paymentProvider: Int = 0
) : Parcelable
