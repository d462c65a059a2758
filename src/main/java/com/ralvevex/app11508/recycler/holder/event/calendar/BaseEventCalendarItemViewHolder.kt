/*
 * Shared base for event calendar rows: fills the event's name and location address, and subclasses
 * extending bind must call it first.
 */
package com.ralvevex.app11508.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val locationView: TextView = itemView.findViewById(R.id.location_text)

    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        // event.location is dereferenced directly, so it must be non-null.
        locationView.text = event.location.address
    }
}
