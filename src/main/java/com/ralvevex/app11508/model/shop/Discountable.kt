package com.ralvevex.app11508.model.shop

import com.ralvevex.app11508.model.Priceable

/**
 * Something with a price that may also have a discounted price in each currency.
 */
interface Discountable : Priceable {

    fun discountedPrice(currencyId: Int): Double
}
