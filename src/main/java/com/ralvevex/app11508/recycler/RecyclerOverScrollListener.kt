/*
 * Invokes the callback on each scroll event at which the last visible position reaches the
 * adapter's final item. Only linear and staggered grid layout managers are handled, and any other
 * kind makes the first scroll event throw.
 */
package com.ralvevex.app11508.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val onOverScrollListener: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = getLastVisiblePosition(layoutManager)
        // With 20 items, last position 19 fires. With no items, the -1 no-position result meets 0
        // - 1 and still fires.
        if (lastVisibleItemPosition >= totalItemCount - 1) {
            onOverScrollListener()
        }
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager) =
        when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull()!!
            else -> throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager are supported yet. But got ${layoutManager.javaClass.simpleName}")
        }
}
