/*
 * Gives every Substance event the same holder and layout, passing it the menu controller and the
 * share, attend and location listeners. getItemViewType is not overridden, so all items share the
 * default view type and one recycle pool, and finished and unfinished events reuse each other's
 * holders.
 */
package com.ralvevex.app11508.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app11508.recycler.holder.event.list.EventSubstanceViewHolder

/**
 * Substance events: one item layout; the holder itself marks finished events.
 */
class SubstanceEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: OnEventItemClickListener,
        onEventShareItemClickListener: OnEventShareItemClickListener,
        onEventAttendItemClickListener: OnEventAttendItemClickListener,
        onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * The same attend listener goes to every holder, including those that show finished events.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder =
            EventSubstanceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false),
                    menuController, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
}
