/*
 * Builds the profile's row of category tabs. Each addCategory call appends a tab whose counter is
 * taken from the matching AppProfile amount. When a tab is bound, it is drawn as selected if its
 * position equals lastChosenPosition. Clicking an unselected tab refreshes the old and new rows,
 * stores the new position and then calls onCategoryChangedListener with it. positionOf and
 * decreaseCounter find tabs by category type, not by position.
 */
package com.ralvevex.app11508.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.AppProfile
import com.ralvevex.app11508.model.account.CategoryInformationModel
import com.ralvevex.app11508.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onCategoryChangedListener: (position: Int) -> Unit
) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    companion object {
        /**
         * This starting value of 0 means the tab at position 0 is bound as selected until a click
         * or an assignment changes it.
         */
        private const val NO_PICKED = 0
    }

    private val modelList: MutableList<CategoryInformationModel> = mutableListOf()

    var lastChosenPosition: Int = NO_PICKED
        set(value) {
            // An assignment of -1 is ignored and the old position is kept. For example, setting
            // this to positionOf(5) when no tab has type 5 leaves the selection unchanged.
            if (value != -1) field = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.tabLayoutId), menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        // The click callback captures the position at bind time. A rebind after
        // notifyDataSetChanged refreshes it.
        holder.bind(modelList[position],
                lastChosenPosition == position,
                onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int = modelList.size

    /**
     * first{} returns the earliest tab of this type, so adding a duplicate type sets the counter
     * on the earlier tab. An unsupported type throws after the model is already appended, and
     * notifyDataSetChanged is not reached.
     */
    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        // 0: feeds, 1: purchases, 2: bookings, 3: wishes
        modelList.first { it.categoryType == tabCategory }.counter =
                when (tabCategory) {
                    0 -> appProfile.amountOfFeeds
                    1 -> appProfile.amountOfPurchases
                    2 -> appProfile.amountOfBookings
                    3 -> appProfile.amountOfWishes
                    else -> throw IllegalArgumentException("$tabCategory is not supported")
                }
        notifyDataSetChanged()
    }

    /**
     * The position of the tab of this category, or -1 when it has none.
     */
    fun positionOf(tabCategory: Int): Int = modelList.indexOfFirst { it.categoryType == tabCategory }

    fun decreaseCounter(categoryType: Int) {
        val index = positionOf(categoryType)
        if (index != -1) {
            // There is no floor here, so a counter of 0 becomes -1. Only the changed row is
            // rebound.
            modelList[index].counter = modelList[index].counter.dec()
            notifyItemChanged(index)
        }
    }

    // Private
    private fun onCategoryClickRegister(position: Int): () -> Unit = {
        if (lastChosenPosition != position) {
            // Clicking the tab that is already selected does nothing. Otherwise the selection is
            // updated before the listener runs, so the listener sees the new lastChosenPosition.
            updateLastChosenPosition(position)
            onCategoryChangedListener(position)
        }
    }

    private fun updateLastChosenPosition(position: Int) {
        // The old position must be read before the assignment below overwrites it. The rows are
        // rebound on a later layout pass, when lastChosenPosition already holds the new value, so
        // the old row draws as unselected and the new one as selected.
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }
}
