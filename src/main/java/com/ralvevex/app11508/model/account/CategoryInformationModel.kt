package com.ralvevex.app11508.model.account

/**
 * One profile tab: its category (feeds, purchases, bookings, wishes) and the number shown on it.
 */
data class CategoryInformationModel(
        val categoryType: Int,
        var counter: Int = 0
)
