/*
 * Holds one shop category row. bind stores the category and shows its name, and a click on the row
 * root passes that stored category to the navigation controller's goShopCategory. Subclasses
 * extend bind and can read menuController.
 */
package com.ralvevex.app11508.recycler.holder.shop.category

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View,
        protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    /**
     * The click handler reads this lateinit field, so a click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var category: ShopCategoryModel

    private val title: TextView by view(R.id.category_title_tv)

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        val navigationController = menuController.navigationController
        navigationController.goShopCategory(category)
    }
}
