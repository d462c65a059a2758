/*
 * Lists discounted products using the layout given by the shop template, and binds each row with
 * its product and the controller's currency.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11508.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {
    private val productList = arrayListOf<DiscountedProductModel>()

    /**
     * Clears the list before adding, so each call replaces the contents rather than appending to
     * them.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(viewGroup inflate menuController.shopTemplate.getDiscountedProductItemLayoutId())
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        // The currency is read from the controller on every bind, so rebound rows use whatever
        // currency the controller holds at that moment.
        itemDiscountedProductViewHolder.bind(productList[position], menuController.currency)
    }

    override fun getItemCount() = productList.count()
}
