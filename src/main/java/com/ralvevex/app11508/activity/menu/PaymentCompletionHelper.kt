/*
 * Finishes a purchase or booking by navigating home, trying to show the rate dialog and showing a
 * success toast with a matching message.
 */
package com.ralvevex.app11508.activity.menu

import androidx.annotation.StringRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showToast

object PaymentCompletionHelper {
    fun onPurchaseCompleted(menuController: MenuController) {
        // Only purchases empty the cart; bookings leave it as it is.
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    /**
     * Navigation runs first, so the toast appears over the home page.
     */
    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        menuController.activity.showToast(messageRes, ToastType.SUCCESS, 1)
    }
}
