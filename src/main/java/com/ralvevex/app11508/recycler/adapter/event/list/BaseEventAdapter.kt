/*
 * Holds the events of a themed event list. setEvents replaces them and redraws everything, while
 * addEvents appends a page and announces only the new range. Each bound row gets its event and a
 * click that reports the event id. Subclasses create the holders and can use the protected share,
 * attend and location listeners and isFinished on their rows.
 */
package com.ralvevex.app11508.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.holder.event.list.BaseEventViewHolder
import org.joda.time.LocalDateTime

/**
 * The events of the list; a click on an item opens its details.
 */
abstract class BaseEventAdapter(
        protected val menuController: MenuController,
        private val onEventItemClickListener: OnEventItemClickListener,
        protected val onEventShareItemClickListener: OnEventShareItemClickListener,
        protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
        protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

    protected val events = mutableListOf<Event>()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        val event = events[position]
        holder.bind(event)
        // Only the event id reaches the listener, read from the event bound to this row.
        holder.itemView.setOnClickListener { onEventItemClickListener.onEventItemClick(event.id) }
    }

    override fun getItemCount() = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        // The old size is where the new range starts, so 20 shown plus 10 new announces positions
        // 20 to 29.
        val start = this.events.size
        this.events.addAll(events)
        notifyItemRangeInserted(start, events.size)
    }

    /**
     * An event is over once its end has passed, or, without an end, a day after its start.
     */
    protected fun isFinished(event: Event): Boolean {
        val now = LocalDateTime.now()
        // Compared with the device's local time. With an end date the event is over once the end
        // is before now. Without one, an event starting at 10:00 counts as over just after 10:00
        // the next day.
        return event.endDate?.isBefore(now) ?: event.startDate.plusDays(1).isBefore(now)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(eventId: Long)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }
}
