/*
 * Shows a filterable product list in a RecyclerView, inflating item_product_violet rows into
 * EssentialProductViewHolder and giving each row the shared MenuController. getItem is inherited
 * from FilterableProductsListAdapter, so each row binds whatever that base class holds at the
 * position.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
    }
}
