/*
 * Lists a cart product's components as IngredientCartViewHolder rows, with the row layout supplied
 * by the MenuController's shop template. Every holder is given the same
 * CartComponentRemovedEvent.Builder instance. The components list is fixed when the adapter is
 * built.
 */
package com.ralvevex.app11508.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class CartSubProductAdapter(
        private val components: List<Component>,
        private val menuController: MenuController,
        private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is looked up each time a holder is created.
        return IngredientCartViewHolder(parent.inflate(menuController.shopTemplate.getIngredientCartItemLayoutId()),
                menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int {
        return components.size
    }
}
