/*
 * Shows PurchaseAppProduct items in a RecyclerView, but leaves the building of row holders to
 * menuController.mainTemplate. The template returns a BaseMyPurchaseInfoProductViewHolder, and
 * each row's model is bound through bindModel. setModelList replaces the list that binding reads
 * by position.
 */
package com.ralvevex.app11508.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList: MutableList<PurchaseAppProduct> = mutableListOf()

    fun setModelList(modelList: List<PurchaseAppProduct>) {
        // This clears and re-adds, so the rows are replaced, not appended to, and then all rows
        // are rebound.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is not passed on, so the template chooses the holder from parent and menuController
     * only.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder {
        return menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) = holder.bindModel(modelList[position])

    override fun getItemCount(): Int = modelList.size

}
