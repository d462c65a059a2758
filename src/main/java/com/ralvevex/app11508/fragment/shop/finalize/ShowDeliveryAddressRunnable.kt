/*
 * Runnable that makes the delivery address container it holds visible, the reverse of
 * HideDeliveryAddressRunnable.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.deliveryaddress.BaseDeliveryAddressContainer

internal class ShowDeliveryAddressRunnable(
        private val container: BaseDeliveryAddressContainer)
    : Runnable {
    override fun run() {
        container.setVisible(true)
    }
}
