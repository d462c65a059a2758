package com.ralvevex.app11508.util

import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.Discountable

import java.text.DecimalFormat

/*
 * Money texts: the currency sign (or its code when it has no sign) before the amount, which has
 * thousands grouping and two decimals, e.g. "$1,234.50".
 */

private fun amountFormat() = DecimalFormat("#,##0.00")

private fun Currency.sign(): String = symbolNative ?: code.orEmpty()

fun Currency.formatPrice(price: Double): String = sign() + amountFormat().format(price)

@JvmName("formatPriceOf")
fun formatPrice(currency: Currency, price: Double): String = currency.formatPrice(price)

/**
 * The price after discount, in this currency.
 */
fun Currency.formatPrice(discountable: Discountable): String = formatPrice(discountable.discountedPrice(id))

@JvmName("formatPriceOf")
fun formatPrice(currency: Currency, discountable: Discountable): String = currency.formatPrice(discountable)

/**
 * A discount amount, shown with a minus sign: "-$5.00".
 */
fun formatDiscountedPrice(currency: Currency, discount: Double): String = "-" + currency.formatPrice(discount)
