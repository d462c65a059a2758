/*
 * Shows PurchaseAppProduct items as ingredient rows in a RecyclerView. Each row is inflated from
 * purchaseInfoProductIngredientLayoutId in menuController.mainTemplate, and menuController is
 * passed to every holder. setModelList replaces the list that getItemCount and onBindViewHolder
 * read by position.
 */
package com.ralvevex.app11508.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    /**
     * The adapter's own copy of the items, so later edits to a list passed to setModelList are not
     * shown here.
     */
    private val modelList: MutableList<PurchaseAppProduct> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.purchaseInfoProductIngredientLayoutId), menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) = holder.bindModel(modelList[position])

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: List<PurchaseAppProduct>) {
        // Clearing first makes this a full replace. An empty list leaves zero rows, and
        // notifyDataSetChanged rebinds everything.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

}
