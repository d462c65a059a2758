package com.ralvevex.app11508.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.currentCurrency
import com.ralvevex.app11508.util.formatPrice

/**
 * Bottom sheet of a card payment for a booking: pay the total price, or only the deposit when the
 * services have one. The choice goes to the OnConfirmButtonClickListener, which must be set before
 * the panel is shown. Subclasses supply the layout and style the confirm button.
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected lateinit var menuController: MenuController
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    protected val fullPaymentRb: RadioButton by view(R.id.full_payment)
    protected val depositPaymentRb: RadioButton by view(R.id.deposit_payment)
    protected val confirmBtn: Button by view(R.id.confirm_button)

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    protected abstract fun styleConfirmButton(button: Button)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val totalPrice = arguments!!.getDouble(EXTRA_TOTAL_PRICE)
        val deposit = arguments!!.getDouble(EXTRA_DEPOSIT)
        val currency = menuController.currentCurrency()
        fullPaymentRb.text = getString(R.string.FULL_PAYMENT, currency.formatPrice(totalPrice))
        depositPaymentRb.text = getString(R.string.DEPOSIT_PAYMENT, currency.formatPrice(deposit))
        // The deposit can be chosen only when there is one.
        depositPaymentRb.setVisible(deposit > 0)
        fullPaymentRb.isChecked = true
        styleConfirmButton(confirmBtn)
        confirmBtn.setOnClickListener {
            onConfirmButtonClickListener.onConfirmButtonClicked(fullPaymentRb.isChecked)
        }
    }

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    interface OnConfirmButtonClickListener {
        /**
         * isFull is true for the total price, false for the deposit only.
         */
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName
        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        @JvmStatic
        protected fun createArguments(totalPrice: Double, deposit: Double) = Bundle().apply {
            putDouble(EXTRA_TOTAL_PRICE, totalPrice)
            putDouble(EXTRA_DEPOSIT, deposit)
        }
    }
}
