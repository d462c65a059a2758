package com.ralvevex.app11508.model.account

/**
 * The signed-in client's profile header as GET Client/AppProfile sends it, with the counters of the
 * profile tabs.
 */
data class AppProfile(
        val id: Int,
        val fullName: String?,
        val imageName: String?,
        val backgroundImage: String?,
        val address: AccountAddress?,
        val amountOfFeeds: Int,
        val amountOfPurchases: Int,
        val amountOfBookings: Int,
        val amountOfWishes: Int
)
