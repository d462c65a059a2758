/*
 * Wraps one PurchaseModel; data-class equality and hashCode compare that purchase.
 */
package com.ralvevex.app11508.model.eventbus.shop

import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
