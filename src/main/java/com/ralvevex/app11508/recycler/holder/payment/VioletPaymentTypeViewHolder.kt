/*
 * Violet-styled payment row that marks selection only by swapping the left compound drawable
 * between a selected icon and an unselected icon.
 */
package com.ralvevex.app11508.recycler.holder.payment

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController

class VioletPaymentTypeViewHolder(
    itemView: View,
    menuController: MenuController
) : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        // Unselected rows get their own icon in the same left slot rather than an empty slot.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
