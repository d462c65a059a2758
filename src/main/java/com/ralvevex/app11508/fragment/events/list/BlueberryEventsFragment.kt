/*
 * Supplies the "blueberry" look for the events list on top of BaseEventsFragment: its own layout,
 * a BlueberryEventAdapter for rows, vertical spacing between items and toolbar plus status bar
 * styling. The base fragment drives the list and calls back into these overrides for the parts
 * that differ. onViewCreated must run super first, so the toolbar and menuController the styling
 * call reads are ready.
 */
package com.ralvevex.app11508.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app11508.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    companion object {
        val TAG = BlueberryEventsFragment::class.java.name
        fun newInstance() = BlueberryEventsFragment()
    }

    /**
     * Status bar view from this fragment's layout, found by R.id.statusBar through the view
     * delegate. It is passed to the toolbar styling helper together with toolbar.
     */
    private val statusBar: View by view(R.id.statusBar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base setup is done before the toolbar and status
        // bar are styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // Adds spacing on top of whatever the base initRecycler sets up. Calling super first keeps
        // that base configuration.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    /**
     * Wraps the same five arguments in BlueberryEventAdapter, so row clicks, share, attend and
     * location taps go to the listeners the base fragment passes in.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) =
            BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)

    override fun getLayoutRes() = R.layout.fragment_events_blueberry
}
