/*
 * Shows purchase history through holders from the main template and keeps the rows in a mutable
 * list. Pages arrive through updatePurchases, and a deletion confirmed elsewhere comes back
 * through deletePurchase, which removes the row by id.
 */
package com.ralvevex.app11508.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Purchase history rows; the main template picks the row style. A tap opens the purchase, a long
 * tap asks to delete it (PurchaseDeleteEvent).
 */
class MyPurchaseListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder =
            menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val model = purchases[position]
        holder.bind(model)
        // Listeners are reset on every bind and capture this bind's model, so a recycled row
        // always acts on the purchase it now shows, even after later rows shift.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(model.id) }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long tap, so no click follows it.
            EventBus.getDefault().post(PurchaseDeleteEvent(model))
            true
        }
    }

    override fun getItemCount(): Int = purchases.size

    /**
     * A next page is appended; anything else replaces the rows.
     */
    fun updatePurchases(items: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) purchases.clear()
        purchases.addAll(items)
        notifyDataSetChanged()
    }

    fun deletePurchase(model: PurchaseModel) {
        // Rows are matched by purchase id; if the id is not present, nothing changes.
        val index = purchases.indexOfFirst { it.id == model.id }
        if (index != -1) {
            purchases.removeAt(index)
            // notifyItemRemoved animates the removal and shifts the later rows without rebinding
            // them, which works because their listeners hold models, not positions.
            notifyItemRemoved(index)
        }
    }
}
