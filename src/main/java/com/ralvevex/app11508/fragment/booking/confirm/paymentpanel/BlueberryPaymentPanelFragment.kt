/*
 * Blueberry payment panel: it gives the layout and button styling, while the prices, the deposit
 * choice and the confirm listener come from BasePaymentPanelFragment.
 */
package com.ralvevex.app11508.fragment.booking.confirm.paymentpanel

import android.widget.Button
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.colorizeButtons

/**
 * Payment panel in the Blueberry style: the confirm button takes the brand colour.
 */
class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes() = R.layout.fragment_payment_panel_blueberry

    override fun styleConfirmButton(button: Button) {
        colorizeButtons(menuController.brandColor, button)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = BlueberryPaymentPanelFragment().apply {
            // The prices travel in the arguments, so they survive recreation.
            arguments = createArguments(totalPrice, deposit)
        }
    }
}
