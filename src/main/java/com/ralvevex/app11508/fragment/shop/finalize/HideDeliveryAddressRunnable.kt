/*
 * Runnable that hides the delivery address container it holds; ShowDeliveryAddressRunnable is the
 * counterpart that makes a container visible again.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.deliveryaddress.BaseDeliveryAddressContainer

internal class HideDeliveryAddressRunnable(
        private val container: BaseDeliveryAddressContainer)
    : Runnable {
    override fun run() {
        container.setVisible(false)
    }
}
