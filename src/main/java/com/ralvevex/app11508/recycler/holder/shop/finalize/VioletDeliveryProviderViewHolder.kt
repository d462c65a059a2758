/*
 * Marks a selected delivery provider with a violet selected icon at the start of its name, and an
 * unselected one with the unselected icon.
 */
package com.ralvevex.app11508.recycler.holder.shop.finalize

import android.view.View
import com.ralvevex.app11508.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {
    override fun selectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
