/*
 * Shows the components of the one product given at construction. The row count and each row's data
 * are read directly from product.components, which is never copied. updateSubProductFreeState
 * applies the free flag to every component using the controller's current currency id, then
 * redraws all rows.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.component.setIsFree
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel, private val menuController: MenuController) : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        for (component in product.components) {
            setIsFree(component, isFree, menuController.currency.id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder {
        // Each holder also receives the whole product and the controller, as well as the layout
        // chosen by the shop template.
        return SubProductViewHolder(parent inflate menuController.shopTemplate.getProductIngredientsItemLayoutId(), product, menuController)
    }

    override fun onBindViewHolder(viewHolder: SubProductViewHolder, position: Int) {
        viewHolder.bind(product.components[position])
    }

    /**
     * Because the count is read live from product.components, a change to that list shows only
     * after a notify call.
     */
    override fun getItemCount() = product.components.size
}
