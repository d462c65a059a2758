package com.ralvevex.app11508.model.account

/**
 * One loyalty row: what the discount is for and its value, both shown as they come.
 */
data class MyLoyaltyModel(
        val discountDescription: String?,
        val discountValue: String?
)
