/*
 * Shows the products in the cart and leaves the choice of row holder to the MenuController's shop
 * template. The template receives the inflater, the parent, the controller and the update
 * callback. The list is fixed at construction, and rows bind by position.
 */
package com.ralvevex.app11508.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(
        private val list: List<ProductModel>,
        private val menuController: MenuController,
        private val onUpdateListener: () -> Unit) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is not passed on, so every row comes from the same template call whatever the
        // item.
        val viewHolder = menuController.shopTemplate.createCartViewHolder(inflater, parent, menuController, onUpdateListener)
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
