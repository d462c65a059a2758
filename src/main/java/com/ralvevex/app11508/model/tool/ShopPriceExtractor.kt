/*
 * Picks a price value for a currency: 0.0 when there are no prices, otherwise the first price when
 * the id is -1 or nothing matches.
 */
package com.ralvevex.app11508.model.tool

import com.ralvevex.app11508.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    fun extract(prices: List<Price>, currencyId: Int) = if (prices.isEmpty()) {
        0.0
    } else if (currencyId == -1) {
        prices.first().value
    } else {
        prices.firstOrNull { it.currencyId == currencyId }?.value ?: prices.first().value
    }
}
