/*
 * Lists delivery providers in rows built by the shop template and tracks one selected row by
 * position. Each bind passes the provider, the controller's currency and whether the row is
 * selected. A tap moves the selection, redraws the old and new rows and reports the provider.
 */
package com.ralvevex.app11508.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11508.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

/**
 * Lists the delivery providers in the shop template's rows. A tapped row becomes the selected
 * one and is reported to onSelectDeliveryProviderListener.
 */
class DeliveryProviderRecyclerAdapter(
    private val menuController: MenuController,
    private val onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit
) : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val providers = ArrayList<DeliveryProvider>()
    /**
     * Starts at 0, so the first provider is shown as selected before any tap; addAll does not
     * reset it.
     */
    private var selectedPosition = 0

    /**
     * Replaces the list; null leaves it empty.
     */
    fun addAll(providers: List<DeliveryProvider>?) {
        this.providers.clear()
        providers?.let { this.providers.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder =
        menuController.shopTemplate.createDeliveryProviderViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        // The selection flag is recomputed on every bind, so recycled rows never keep a stale
        // highlight.
        holder.bind(providers[position], menuController.currency, position == selectedPosition)
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // adapterPosition is read at tap time, so the current position is used, not the one
            // from the last bind.
            selectedPosition = holder.adapterPosition
            // Both rows are redrawn; tapping the selected row again notifies the same row twice.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            // The listener gets the provider under the new selection, including when the row was
            // already selected.
            onSelectDeliveryProviderListener(providers[selectedPosition])
        }
    }

    override fun getItemCount(): Int = providers.size
}
