/*
 * Maps each payment choice to the integer code that purchase requests carry.
 */
package com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(-1),
    CREDIT_CARD(0),
    CASH(1)
}
