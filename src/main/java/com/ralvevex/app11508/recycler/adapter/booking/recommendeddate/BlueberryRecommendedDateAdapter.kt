/*
 * Shows recommended booking dates as rows in which one row can be highlighted. Each holder gets
 * the menu controller. A tapped row goes to the listener, but the highlight moves only when the
 * caller then calls selectItem.
 */
package com.ralvevex.app11508.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener
) : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    private val recommendedDates = mutableListOf<RecommendedDate>()
    /**
     * Index of the highlighted row, or -1 when none. onBindViewHolder compares it with each
     * position to pass the selected flag.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        return BlueberryRecommendedDateViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false),
                menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount() = recommendedDates.size

    /**
     * Replaces the whole list and redraws every row. lastSelectedPosition is left as it is, so the
     * same index stays highlighted in the new list.
     */
    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        // Both rows are only scheduled for rebinding. That runs on a later layout pass, after the
        // field below is updated, so calling selectItem(5) while row 2 is highlighted shows row 5
        // on and row 2 off.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
