package com.ralvevex.app11508.model.settings

import com.ralvevex.app11508.model.shop.purchase.PaymentProvider

/**
 * Feature switches of the app, set by the admin.
 */
data class AppSettings(
    val canUserPostFeed: Boolean,
    val hasPurchaseFeedback: Boolean,
    val hideCommentsAndLikes: Boolean,
    val isCashPaymentAvailable: Boolean,
    val isCreditCardPaymentAvailable: Boolean,
    val isDeliveryPaymentAvailable: Boolean,
    val isPickFromStoreAvailable: Boolean,
    val isPricesHidden: Boolean,
    val isShopAsCatalog: Boolean,
    val isShopAvailableAllTime: Boolean,
    val paymentProviders: List<PaymentProvider>,
    val shareConfig: ShareConfig,
    val sharedUrl: String,
    private val isAlbumsOnlyShown: Boolean,
    private val isShopAvailable: Boolean,
    private val isBookingAvailable: Boolean,
    private val bookingCancellationTimeMs: Long
) {
    /**
     * The gallery menu item opens the album list instead of all files.
     */
    fun isAlbumsOnlyShown() = isAlbumsOnlyShown

    fun isShopAvailable() = isShopAvailable

    fun isBookingAvailable() = isBookingAvailable

    /**
     * How long before an appointment it can still be declined.
     */
    fun getBookingCancellationTimeMs() = bookingCancellationTimeMs
}
