package com.ralvevex.app11508.model.shop.productdetails.dimension

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.Discountable
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.model.tool.ShopPriceExtractor
import kotlinx.android.parcel.Parcelize

/**
 * One buyable variant of a product: a combination of option values with its own prices and
 * stock. discount is a percentage; discountPrices hold the prices after it.
 */
@Parcelize
data class Dimension(
    val id: Int = 0,
    val options: ArrayList<Option> = arrayListOf(),
    val prices: List<Price> = emptyList(),
    val discountPrices: List<Price> = emptyList(),
    val isDiscount: Boolean = false,
    val discount: Double = 0.0,
    val quantity: Int = 0,
    var quantityInCart: Int = 0
) : Discountable, Parcelable {

    val isDiscounted: Boolean
        get() = isDiscount && discount > 0

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    override fun discountedPrice(currencyId: Int): Double =
        if (isDiscount) ShopPriceExtractor.extract(discountPrices, currencyId) else price(currencyId)
}

/**
 * A dimension with no stock left.
 */
fun Dimension.isOutOfStock(): Boolean = quantity <= 0
