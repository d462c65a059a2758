/*
 * Shows a list of text items, draws at most one row as selected, and reports each tap by position
 * to the callback given at construction. setItems replaces the whole list and redraws it. A tap
 * marks the tapped row as selected, asks for both the new row and the previously selected row to
 * be redrawn, and then calls the callback.
 */
package com.ralvevex.app11508.recycler.adapter.profileedit

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (position: Int) -> Unit) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {
    private val items: MutableList<CharSequence> = mutableListOf()
    /**
     * Starts at -1, so no row matches it in onBindViewHolder until the first tap.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        // Both rows are rebound so the highlight moves from one to the other. The old index is
        // notified before the field is overwritten, because afterwards it would be lost.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
