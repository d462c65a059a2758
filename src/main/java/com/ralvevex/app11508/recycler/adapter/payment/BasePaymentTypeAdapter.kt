/*
 * Shows payment providers as a single-choice list and reports the chosen provider's type value,
 * not its position, to onPaymentTypeClickListener. Subclasses only create the row holders; this
 * class keeps the list and the selected index. Both a click and selectFirstItem go through
 * onItemClicked.
 */
package com.ralvevex.app11508.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.purchase.PaymentProvider
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(protected val menuController: MenuController,
                                      protected val onPaymentTypeClickListener: (Int) -> Unit): RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }

    /**
     * Starts at 0, so before any click the first row binds as selected.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION
    private val loginTypes: MutableList<PaymentProvider> = mutableListOf()

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener({ onItemClicked(position) })
    }

    override fun getItemCount() = loginTypes.size

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener(loginTypes[position].type.value())
    }

    private fun selectItem(position: Int) {
        // Both the new and the previous rows are refreshed so the highlight moves.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
