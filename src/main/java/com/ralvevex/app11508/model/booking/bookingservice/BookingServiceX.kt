package com.ralvevex.app11508.model.booking.bookingservice

import com.ralvevex.app11508.model.shop.productdetails.price.Price

/**
 * The coupon discount in the given currency, or 0 when there is none.
 */
private fun BookingService.couponDiscount(currencyId: Int): Double =
    couponDiscounts?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

/**
 * True when a coupon takes something off the price in any currency.
 */
fun BookingService.isDiscounted(): Boolean = couponDiscounts.orEmpty().any { it.value > 0 }

/**
 * The prices after the coupon discount, one per currency of prices, never below zero.
 */
fun BookingService.calculateFinalPrices(): List<Price> =
    prices.map { Price(it.currencyId, maxOf(it.value - couponDiscount(it.currencyId), 0.0)) }

/**
 * The discount in percent of the price, keyed by currency id. A zero price gives 0.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> =
    prices.associate {
        it.currencyId to if (it.value > 0) minOf(couponDiscount(it.currencyId), it.value) / it.value * 100 else 0.0
    }
