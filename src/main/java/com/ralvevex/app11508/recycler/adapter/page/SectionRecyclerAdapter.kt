/*
 * Shows tab sections in a RecyclerView, where the number of sections decides the row style: a lone
 * section gets the template's single-page holder, and two or more get multi-section holders.
 * updateItems either replaces the list or, for pagination, appends to it, then redraws everything.
 * Each bind also passes the fixed isShowSharing flag.
 */
package com.ralvevex.app11508.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app11508.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController,
                             private val isShowSharing: Boolean) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    private val sectionList: MutableList<TabSectionsItem> = mutableListOf()

    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) {
            sectionList.clear()
        }
        sectionList.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(parent.inflate(
                    menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount() = sectionList.size

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    /**
     * Depends on the total count, not on the position: updateItems([a], false) gives a count of 1
     * and a single-page row; a later updateItems([b], true) makes the count 2, and the full redraw
     * turns both rows into multi-section rows.
     */
    override fun getItemViewType(position: Int) =
            if (itemCount <= 1) SINGLE_SECTION_VIEW_TYPE else MULTI_SECTION_VIEW_TYPE
}
