/*
 * Supplies the "substance" look for the events list on top of BaseEventsFragment. It uses its own
 * layout, a SubstanceEventAdapter for rows and divider lines between items. Titles go to a custom
 * SubstanceToolbarLayout instead of the plain toolbar. The base fragment drives the list and calls
 * these overrides for layout, adapter, recycler decoration and title.
 */
package com.ralvevex.app11508.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG = SubstanceEventsFragment::class.java.name
        fun newInstance() = SubstanceEventsFragment()
    }

    /**
     * Custom toolbar from fragment_events_substance, found by R.id.substance_toolbar. It receives
     * titles and is set up together with the base toolbar.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base toolbar and menuController are ready when the
        // substance toolbar is initialised.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // Sends the title to the substance toolbar instead of toolbar.title, unlike the blueberry
        // variant.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Draws a divider between rows in the vertical direction, in addition to the base recycler
        // setup done by super.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Only the adapter class differs from the blueberry variant. The same listeners are passed
     * through in the same order.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) =
            SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)

    override fun getLayoutRes() = R.layout.fragment_events_substance
}
