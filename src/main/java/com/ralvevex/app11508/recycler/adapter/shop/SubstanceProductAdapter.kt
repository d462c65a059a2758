/*
 * Shows a filterable product list in a RecyclerView, inflating item_product_substance rows into
 * SubstanceProductViewHolder and giving each row the shared MenuController. getItem is inherited
 * from FilterableProductsListAdapter, so each row binds whichever item that base class holds at
 * the position.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        return SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)
    }

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        // The item comes from the base class's current list, so after a filter the positions refer
        // to the filtered items.
        val current = getItem(position)
        holder.bind(current)
    }
}
