/*
 * Supplies row views for a product list whose storage, filtering and item count come from
 * FilterableProductsListAdapter. This subclass only inflates the fixed blueberry layout and binds
 * the product at each position.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate( R.layout.item_product_blueberry), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads the filtered list, so a position refers to a visible product.
        holder.bind(getItem(position))
    }
}
