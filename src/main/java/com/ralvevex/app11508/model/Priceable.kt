package com.ralvevex.app11508.model

/**
 * Something with a price in each currency.
 */
interface Priceable {

    fun price(currencyId: Int): Double
}
