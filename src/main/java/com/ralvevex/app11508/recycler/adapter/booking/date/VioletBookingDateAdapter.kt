/*
 * A date adapter that uses the violet row layout and reports each tap to a callback as the tapped
 * position.
 */
package com.ralvevex.app11508.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app11508.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(
        private val onBookingDateClickListener: (Int) -> Unit
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base call draws the date and its selected state. A tap does not change the selection
        // here, so the callback's owner must call selectItem to move the highlight.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onBookingDateClickListener.invoke(position)
        }
    }
}
