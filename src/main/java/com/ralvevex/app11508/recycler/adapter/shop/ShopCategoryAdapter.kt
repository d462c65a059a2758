/*
 * Lists shop categories with holders built by the active shop template, which is also told whether
 * this list shows internal categories. addAll replaces the contents and redraws them, and isEmpty
 * lets callers check for an empty list.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(private val menuController: MenuController, private val isInternalCategory: Boolean) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {
    private val list = arrayListOf<ShopCategoryModel>()

    fun isEmpty() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        // isInternalCategory is fixed at construction and passed to every holder the template
        // creates.
        return menuController.shopTemplate.getShopCategoriesViewHolder(LayoutInflater.from(parent.context), parent, menuController, isInternalCategory)
    }

    override fun onBindViewHolder(viewHolder: BaseShopCategoryViewHolder, position: Int) {
        viewHolder.bind(list[position])
    }

    override fun getItemCount() = list.count()
}
