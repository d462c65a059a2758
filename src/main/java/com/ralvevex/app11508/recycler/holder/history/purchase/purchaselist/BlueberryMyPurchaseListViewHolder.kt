/*
 * Draws each purchase status in its own color resource and shows the id and total price inside
 * format strings. The four colors are resolved once, when the holder is constructed, so rebinding
 * the holder never looks them up again.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View): BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    private val statusInProgressColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    private val statusDeliveredColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    private val statusReturnedColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    /**
     * super.bind fills the date and status first. The id is then passed as a string argument to
     * the ID format string, and the price, formatted by the model's currency, fills the Blueberry
     * total-price string.
     */
    override fun bind(model: PurchaseModel) {
        super.bind(model)

        purchaseIdTv.text = purchaseIdTv.context
                .getString(R.string.ID, model.id.toString())

        priceView.text = priceView.context
                .getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, model.currency.formatPrice(model.price))
    }
}
