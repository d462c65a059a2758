/*
 * Lists additional products and lets the active shop template create the holders, so both the row
 * layout and the holder class depend on that template. addAll replaces the contents and redraws
 * them.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {
    private val products = arrayListOf<AdditionalProduct>()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        // viewType is not used, so every row gets the kind of holder the template returns for this
        // inflater, parent and controller.
        return menuController.shopTemplate.getProposeProductViewHolder(LayoutInflater.from(parent.context), parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount() = products.size
}
