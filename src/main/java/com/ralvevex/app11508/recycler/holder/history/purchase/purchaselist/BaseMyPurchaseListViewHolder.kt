/*
 * Binds one row of the purchase history list: it shows the ordered date and a status label whose
 * text is chosen from status codes 0 to 3. The label's color comes from four abstract getters that
 * each subclass supplies. Subclasses override bind, must call super first (enforced by
 * @CallSuper), and then fill the id and price views, which are protected so they can do so.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View): RecyclerView.ViewHolder(root) {

    private val purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)

    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = model.orderedDate.getDotDate()

        // A status outside 0..3 matches no branch, so on a recycled holder the status view keeps
        // the text and color left by the previous bind.
        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }

    /**
     * Each getter must return a resolved color int, not a resource id, because the value goes
     * straight into setTextColor.
     */
    @ColorInt
    protected abstract fun getStatusNewColor(): Int
    @ColorInt
    protected abstract fun getStatusInProgressColor(): Int
    @ColorInt
    protected abstract fun getStatusDeliveredColor(): Int
    @ColorInt
    protected abstract fun getStatusReturnedColor(): Int
}
