package com.ralvevex.app11508.model.history

import com.ralvevex.app11508.model.settings.Currency

/**
 * One product line of a past purchase, with the ingredients (components) chosen for it, which are
 * shown with the same fields.
 */
data class PurchaseAppProduct(
        val name: String?,
        val imageName: String?,
        val currency: Currency,
        val price: Double,
        val priceWithDiscount: Double,
        val amount: Int,
        val productComponents: List<PurchaseAppProduct>?
)
