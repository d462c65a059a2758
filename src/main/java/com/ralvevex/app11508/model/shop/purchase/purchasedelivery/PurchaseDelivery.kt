package com.ralvevex.app11508.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app11508.model.account.AccountAddress
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Delivery part of an order. address and shipmentProviderId are set only for DELIVERY.
 */
@Parcelize
data class PurchaseDelivery(
    @SerializedName("deliveryType") var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED,
    @SerializedName("address") var address: AccountAddress? = null,
    @SerializedName("shipmentProviderId") var shipmentProviderId: Int? = null,
    @SerializedName("deliveryInfo") var deliveryInfo: DeliveryInfo? = null
) : Parcelable
