/*
 * Holds one profile category tab. bind fills the tab view with the brand colour, icon, title,
 * counter and card gradient, then marks the tab selected or default. The click listener is
 * installed once in init and calls whichever callback the most recent bind stored.
 */
package com.ralvevex.app11508.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.CategoryInformationModel
import com.ralvevex.app11508.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)
    /**
     * bind must run before the tab can be clicked, because reading this lateinit property before
     * it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var onCategoryClickedListener: () -> Unit

    init {
        // The lambda reads the property at click time, so rebinding the holder to another item
        // redirects clicks without registering a new listener.
        baseProfileTabView.setOnClickListener {
            onCategoryClickedListener()
        }
    }

    fun bind(
        item: CategoryInformationModel,
        isNewCategoryChosen: Boolean,
        listener: () -> Unit
    ) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener

        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType indexes the title array directly, so it must lie between 0 and the array
        // size minus 1. For example, type 2 shows the third title.
        baseProfileTabView.setTitle(defaultTitles[categoryType])
        baseProfileTabView.setCounter(item.counter.toString())
        baseProfileTabView.setCardGradientBackground(menuController.brandGradient)

        if (isNewCategoryChosen) baseProfileTabView.setSelected()
        else baseProfileTabView.setDefault()
    }
}
