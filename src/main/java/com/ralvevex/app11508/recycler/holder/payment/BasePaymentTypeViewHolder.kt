/*
 * Abstract holder for one payment-provider row: it looks up the payment-type button once, and bind
 * sets the provider name on it, then hands off to the subclass's selectItem or unSelectItem to
 * style the selection state.
 */
package com.ralvevex.app11508.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(
    itemView: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {
    protected val paymentTypeBtn: Button

    init {
        paymentTypeBtn = itemView.findViewById(R.id.payment_type_btn)
    }

    /**
     * A subclass that overrides bind must call super, because the selected or unselected styling
     * is applied only here.
     */
    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name

        if (isSelected) selectItem()
        else unSelectItem()
    }

    abstract fun selectItem()
    abstract fun unSelectItem()
}
