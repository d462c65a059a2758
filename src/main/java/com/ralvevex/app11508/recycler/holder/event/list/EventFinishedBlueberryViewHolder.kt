/*
 * Shows a finished event row. bind first lets BaseEventViewHolder fill its part, then sets the
 * description, the formatted start date and the address. initListeners sends taps on the share and
 * location containers to the adapter's callbacks. locationView and both callbacks are inherited
 * from the base holder.
 */
package com.ralvevex.app11508.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.util.preventMultipleClick
import timber.log.Timber

open class EventFinishedBlueberryViewHolder(itemView: View,
                                            menuController: MenuController,
                                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    /**
     * Subclasses must call super here. These assignments run after super.bind, so they replace
     * anything the base wrote into the same views.
     */
    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = getDefaultDate(event.startDate)
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        // Both lambdas capture the event passed to this call. A later tap reports that event until
        // initListeners runs again with another one.
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            it.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            it.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
