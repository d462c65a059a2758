/*
 * Lists one service's additional services and keeps which of them are picked as a set of row
 * positions. A tap flips that row in the set, redraws the row and reports the service id with true
 * for added or false for removed. unSelectAll empties the set, and the row holders come from
 * menuController.bookingTemplate.
 */
package com.ralvevex.app11508.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

/**
 * Additional services of one service, each toggled on tap. The listener gets the service id and
 * true when it was added, false when removed. Rows come from the current booking template.
 */
class AdditionalServiceAdapter(
    private val menuController: MenuController,
    private val onAdditionalServiceItemClickListener: (additionalServiceId: Int, isAdd: Boolean) -> Unit
) : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * Holds row indexes, not service ids, so a selection belongs to whatever service sits at that
     * position.
     */
    private val selectedPositions = mutableSetOf<Int>()

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = additionalServices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder =
        menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedPositions.contains(position))
        holder.itemView.setOnClickListener {
            // Decided at tap time from the set, so the first tap on a row gives isAdd true and the
            // next one false.
            val isAdd = !selectedPositions.contains(position)
            if (isAdd) selectedPositions.add(position) else selectedPositions.remove(position)
            // Only the tapped row is rebound to show its new state.
            notifyItemChanged(position)
            // The id is looked up at the tapped position when the tap happens.
            onAdditionalServiceItemClickListener(additionalServices[position].id, isAdd)
        }
    }
}
