package com.ralvevex.app11508.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.model.tool.ShopPriceExtractor
import kotlinx.android.parcel.Parcelize

/**
 * A shipping company offered at checkout, with its shipping price per currency and, when
 * isMinimumPriceEnabled, the order total from which shipping is free.
 */
@Parcelize
data class DeliveryProvider(
    val id: Int = 0,
    val name: String = "",
    val isMinimumPriceEnabled: Boolean = false,
    val shippingPrices: List<Price> = emptyList(),
    val minPrices: List<Price> = emptyList()
) : Parcelable

fun DeliveryProvider.shippingPrice(currencyId: Int): Double = ShopPriceExtractor.extract(shippingPrices, currencyId)

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = ShopPriceExtractor.extract(minPrices, currencyId)
