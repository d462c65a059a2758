/*
 * Notifies the supplied listener on every scroll event at which the end of a linear list is on
 * screen, so it can fire many times in a row.
 */
package com.ralvevex.app11508.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: BottomScrolledListener
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // For example, first position 17 plus 3 visible children against 20 items gives 20 >= 20
        // and fires. An empty list gives -1 + 0 >= 0, which does not fire.
        if ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {

        fun onScrolled()
    }
}
