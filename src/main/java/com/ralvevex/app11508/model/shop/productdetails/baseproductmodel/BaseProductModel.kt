package com.ralvevex.app11508.model.shop.productdetails.baseproductmodel

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.Discountable
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.model.tool.ShopPriceExtractor

/**
 * What product lists, details and proposals share: prices, an optional discount (a percentage,
 * with the prices after it in discountPrices) and optional dimensions, one of which may be
 * picked.
 */
abstract class BaseProductModel : Discountable, Parcelable {

    abstract val prices: List<Price>
    abstract val discountPrices: List<Price>
    abstract val isDiscount: Boolean
    abstract val discount: Double
    abstract val dimensions: ArrayList<Dimension>?
    abstract var pickedDimension: Dimension?

    val isDiscounted: Boolean
        get() = isDiscount && discount > 0

    val hasAnyDimension: Boolean
        get() = !dimensions.isNullOrEmpty()

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    override fun discountedPrice(currencyId: Int): Double =
        if (isDiscount) ShopPriceExtractor.extract(discountPrices, currencyId) else price(currencyId)
}

/**
 * True when every dimension costs the same in the currency, and when there are no dimensions.
 */
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean =
    dimensions.orEmpty().map { it.discountedPrice(currencyId) }.distinct().size <= 1

/**
 * The dimension with the lowest price to pay in the currency, or null without dimensions.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? =
    dimensions.orEmpty().minByOrNull { it.discountedPrice(currencyId) }

@JvmName("lowestPriceDimensionOf")
fun lowestPriceDimension(model: BaseProductModel, currencyId: Int): Dimension? = model.lowestPriceDimension(currencyId)
