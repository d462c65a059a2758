/*
 * Calls the supplied listener on each scroll event at which the last visible position plus the
 * number of laid-out children reaches the item count.
 */
package com.ralvevex.app11508.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: TopScrolledListener
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // For example, last position 9 with 10 children and 19 items gives 19 >= 19 and fires.
        if ((lastVisibleItemPosition + visibleItemCount) >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {

        fun onScrolled()
    }
}
