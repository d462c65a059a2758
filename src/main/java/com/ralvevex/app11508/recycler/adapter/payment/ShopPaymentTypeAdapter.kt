/*
 * Payment-type list for the shop: the shop template builds each row with a LayoutInflater taken
 * from the parent's context, and BasePaymentTypeAdapter supplies the data, the selection and click
 * handling.
 */
package com.ralvevex.app11508.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(menuController: MenuController,
                             onPaymentTypeClickListener: (Int) -> Unit) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.shopTemplate
                .createPaymentTypeViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, menuController)
    }
}
