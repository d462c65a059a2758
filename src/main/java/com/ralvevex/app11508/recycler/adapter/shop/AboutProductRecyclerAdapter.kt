/*
 * Displays a list of Description entries, one row each, using the item layout chosen by the menu
 * controller's shop template. updateList swaps out the whole list and redraws it, and
 * onBindViewHolder hands each holder the entry at its position.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList = ArrayList<Description>()

    fun updateList(aboutProductModels: List<Description>) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until updateList is called again.
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
        return AboutProductViewHolder(viewGroup inflate menuController.shopTemplate.getAboutProductItemLayoutId())
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
        aboutProductViewHolder.bind(aboutProductList[position])
    }

    override fun getItemCount() = aboutProductList.count()

}
