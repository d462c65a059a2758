/*
 * Picks one of two Blueberry item holders per event, both built with the adapter's menu
 * controller, share and location listeners. The event list, the listeners and isFinished come from
 * BaseEventAdapter. The view type is worked out from each event as it is laid out, and
 * onCreateViewHolder inflates the matching layout for that type.
 */
package com.ralvevex.app11508.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app11508.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app11508.recycler.holder.event.list.EventFinishedBlueberryViewHolder

/**
 * Blueberry events: a finished event shows without the attend button.
 */
class BlueberryEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: OnEventItemClickListener,
        onEventShareItemClickListener: OnEventShareItemClickListener,
        onEventAttendItemClickListener: OnEventAttendItemClickListener,
        onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * Because the type is recomputed per position, RecyclerView keeps finished and unfinished
     * holders in separate pools, so a holder of one kind is never rebound to an event of the other
     * kind.
     */
    override fun getItemViewType(position: Int) = if (isFinished(events[position])) TYPE_FINISHED else TYPE_DEFAULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FINISHED) {
            // The finished holder is given no attend listener, which matches its layout having no
            // attend button.
            EventFinishedBlueberryViewHolder(inflater.inflate(R.layout.item_event_finished_blueberry, parent, false),
                    menuController, onEventShareItemClickListener, onEventLocationClickListener)
        } else {
            EventDefaultBlueberryViewHolder(inflater.inflate(R.layout.item_event_blueberry, parent, false),
                    menuController, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
        }
    }

    /**
     * The two values only need to differ; they are private, so nothing outside this adapter can
     * depend on them.
     */
    private companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_FINISHED = 1
    }
}
