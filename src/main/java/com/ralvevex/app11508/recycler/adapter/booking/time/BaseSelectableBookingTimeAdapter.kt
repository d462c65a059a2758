/*
 * Keeps a list of calendar items and at most one selected position, binding each row with whether
 * it is the selected one. Row clicks pass the item and its position to the supplied listener, but
 * a click alone does not change the selection: callers must call selectItem or unSelectAll.
 * Subclasses supply onCreateViewHolder.
 */
package com.ralvevex.app11508.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
                                                private val onBookingTimeClickListener: ((CalendarItem, Int) -> Unit))
    : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        /**
         * Matches no bound position, so while it is set every row binds as unselected.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private var lastSelectedPosition: Int = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingTimeClickListener(items[position], position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both the new row and the previously selected row are marked for rebinding so each redraws
     * with its updated flag; for example, moving from 2 to 5 refreshes rows 5 and 2.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

}
