package com.ralvevex.app11508.model.shop.purchase.purchasedelivery

import com.google.gson.annotations.SerializedName

/**
 * How the order reaches the buyer. NOT_SELECTED is local only and never sent.
 */
enum class DeliveryType {
    @SerializedName("-1") NOT_SELECTED,
    @SerializedName("0") PICK_FROM_STORE,
    @SerializedName("1") DELIVERY
}
