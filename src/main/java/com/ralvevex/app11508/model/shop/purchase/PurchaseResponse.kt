package com.ralvevex.app11508.model.shop.purchase

/**
 * Answer to a purchase or booking. With a redirectUrl or parameters the payment continues on the
 * payment provider's web page; without either the order is complete.
 */
data class PurchaseResponse(
    val paymentProviderType: PaymentProviderType = PaymentProviderType.NONE,
    val redirectUrl: String? = null,
    val parameters: String? = null
)
