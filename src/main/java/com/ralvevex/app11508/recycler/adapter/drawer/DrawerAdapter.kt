/*
 * Shows a fixed list of drawer items whose holders come from the menu template of menuController,
 * so that template decides how the rows look. updateItemCounter sets the counter on an item of a
 * given type and redraws only that row.
 */
package com.ralvevex.app11508.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
    private val drawerItems: List<DrawerItem>,
    private val menuController: MenuController
) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) = holder.bind(drawerItems[position])

    override fun getItemCount() = drawerItems.size

    /**
     * first throws NoSuchElementException when no item has this type; indexOf then finds the row
     * position by equality.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) = drawerItems
        .first { it.type == itemType }
        .run {
            val indexOfItem = drawerItems.indexOf(this)
            this.counter = counter
            notifyItemChanged(indexOfItem)
        }

}
