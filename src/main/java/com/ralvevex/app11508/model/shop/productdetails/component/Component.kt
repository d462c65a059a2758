package com.ralvevex.app11508.model.shop.productdetails.component

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.Discountable
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.model.tool.ShopPriceExtractor
import kotlinx.android.parcel.Parcelize

/**
 * A sub-product (ingredient) that can be added to a product. componentQuantity is the most the
 * user may pick, or null for no limit. The selected counts and freeState are local picking state:
 * freeState says the product still allows free components for this one.
 */
@Parcelize
data class Component(
    val id: Int = 0,
    val productName: String? = null,
    val imageName: String? = null,
    val prices: List<Price> = emptyList(),
    val componentQuantity: Int? = null,
    var selectedFreeCount: Int = 0,
    var selectedNotFreeCount: Int = 0,
    var freeState: Boolean = false
) : Discountable, Parcelable {

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    /**
     * Components have no discount of their own.
     */
    override fun discountedPrice(currencyId: Int): Double = price(currencyId)
}

fun Component.productPicture(): String? = imageName

/**
 * Free and paid picks together.
 */
fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

fun Component.clearNumberOfFree() {
    selectedFreeCount = 0
}

fun Component.clearNumberOfNonFree() {
    selectedNotFreeCount = 0
}

/**
 * A component can be taken for free only while free picks are allowed and it costs something in
 * this currency.
 */
fun Component.isFree(currencyId: Int): Boolean = freeState && price(currencyId) > 0

/**
 * Whether the row shows as free: a free pick is allowed, or the component costs nothing.
 */
fun Component.freeStatus(currencyId: Int): Boolean = isFree(currencyId) || price(currencyId) == 0.0

/**
 * Allows or stops free picks of the component. A component with no price in the currency never
 * counts as a free pick.
 */
fun setIsFree(component: Component, isFree: Boolean, currencyId: Int) {
    component.freeState = isFree && component.price(currencyId) > 0
}
