/*
 * Blueberry-styled payment row that shows selection by recolouring the button's background stroke
 * and adding or removing a trailing icon.
 */
package com.ralvevex.app11508.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke

class BlueberryPaymentTypeViewHolder(
    itemView: View,
    menuController: MenuController
) : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_green))
        // The approved icon goes in the right compound-drawable slot. Every bind runs one of these
        // two methods, so unSelectItem passes 0 for all four slots to clear an icon a reused
        // holder may still show.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_text_item_selected))
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
