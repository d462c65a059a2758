/*
 * Payment-type list for bookings: MenuController's booking template builds the rows, while the
 * list, the selection and click reporting come from BasePaymentTypeAdapter.
 */
package com.ralvevex.app11508.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(menuController: MenuController,
                                onPaymentTypeClickListener : (Int) -> Unit) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The second argument is ignored.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
