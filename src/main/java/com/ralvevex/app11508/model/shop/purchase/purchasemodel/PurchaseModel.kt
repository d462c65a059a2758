package com.ralvevex.app11508.model.shop.purchase.purchasemodel

import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.model.settings.Currency

/**
 * A past purchase of the user. status: 0 new, 1 in progress, 2 delivered, 3 returned.
 * orderedDate is in milliseconds.
 */
data class PurchaseModel(
    val id: Int = 0,
    val orderedDate: Long = 0,
    val status: Int = 0,
    val currency: Currency,
    val price: Double = 0.0,
    val shipmentPrice: Double = 0.0,
    val discount: Double = 0.0,
    val products: List<PurchaseAppProduct> = emptyList()
)
