package com.ralvevex.app11508.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal list: the given space (in pixels) before the first item and after every item,
 * so the gaps between items and at both ends are equal.
 */
class StartEndSpacesItemDecoration(private val spaces: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spaces
        }
        outRect.right = spaces
    }
}
