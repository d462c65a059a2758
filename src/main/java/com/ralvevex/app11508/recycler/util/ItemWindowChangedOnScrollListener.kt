/*
 * Reports the range of completely visible item positions each time scrolling comes to rest, but
 * only when it differs from the last range reported. The callback receives (first, last), and
 * either value can be NO_POSITION when no item is fully visible.
 */
package com.ralvevex.app11508.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(val layoutManager: LinearLayoutManager, val onItemWindowChanged: (Pair<Int, Int>) -> Unit):
        RecyclerView.OnScrollListener() {
    /**
     * Both start at NO_POSITION, so the first idle state with any fully visible item triggers a
     * report.
     */
    @Volatile var previousFirstPosition: Int = RecyclerView.NO_POSITION
    @Volatile var previousLastPosition: Int = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Either end moving is enough: (2,5) after (2,4) fires, but (2,5) again does not.
                if (firstVisibleItemPosition != previousFirstPosition || lastVisibleItemPosition != previousLastPosition) {
                    onItemWindowChanged.invoke(Pair(firstVisibleItemPosition, lastVisibleItemPosition))
                    previousFirstPosition = firstVisibleItemPosition
                    previousLastPosition = lastVisibleItemPosition
                }
            }
            // don't need others
        }
    }
}
