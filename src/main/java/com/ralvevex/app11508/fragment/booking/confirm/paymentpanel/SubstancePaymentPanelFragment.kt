package com.ralvevex.app11508.fragment.booking.confirm.paymentpanel

import android.widget.Button
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg

/**
 * Payment panel in the Substance style, also used by Violet: the confirm button takes the brand
 * gradient.
 */
class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes() = R.layout.fragment_payment_panel_substance

    override fun styleConfirmButton(button: Button) {
        button.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = SubstancePaymentPanelFragment().apply {
            arguments = createArguments(totalPrice, deposit)
        }
    }
}
