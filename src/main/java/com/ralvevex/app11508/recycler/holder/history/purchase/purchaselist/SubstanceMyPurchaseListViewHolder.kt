/*
 * Draws every purchase status in one text color and shows the raw id and the currency-formatted
 * price with no surrounding text.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View): BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    /**
     * The other three colors alias the first one, so all four states share a single text color and
     * differ only by their label.
     */
    private val statusInProgressColor: Int = statusNewColor
    private val statusDeliveredColor: Int = statusNewColor
    private val statusReturnedColor: Int = statusNewColor

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)

        // No format string wraps the id or the price here, unlike the Blueberry holder.
        purchaseIdTv.text = model.id.toString()

        priceView.text = model.currency.formatPrice(model.price)
    }
}
