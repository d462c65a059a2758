/*
 * Computes the spacing around each card in a RecyclerView grid with gridSize columns. Outer edges
 * get the top/bottom and right/left sizes. Inner gaps are split between neighbouring cards so that
 * their offsets add up to about sizeGridSpacingInside. needLeftSpacing carries state from one
 * getItemOffsets call to the next, so the second-column branch relies on the calls coming in
 * adapter order.
 */
package com.ralvevex.app11508.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int, private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int, private val gridSize: Int) : RecyclerView.ItemDecoration() {
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // The share of the inner spacing taken by an edge card: with width 1000, gridSize 3 and
        // inside 30, 1000/3 = 333 and (1000 - 60)/3 = 313, giving 20. The middle card then gets 30
        // - 20 = 10 on each side, so every gap totals 30.
        val sumInternalCardSpacingSize =  (parent.width / gridSize) - ((parent.width.toFloat() - (sizeGridSpacingInside.toFloat() * (gridSize - 1))) / gridSize).toInt()

        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        when {
            // Only the first row gets the outer top spacing.
            position < gridSize -> outRect.top = sizeGridSpacingTopBottom
            else -> outRect.top = sizeGridSpacingInside
        }

        when {
            (position % gridSize == 0) -> {
                outRect.left = sizeGridSpacingRightLeft
                outRect.right = sumInternalCardSpacingSize
                // The item right after a first-column item takes the needLeftSpacing branch,
                // unless it is also the last column.
                needLeftSpacing = true
            }

            ((position + 1) % gridSize == 0) -> {
                needLeftSpacing = false
                outRect.right = sizeGridSpacingRightLeft
                outRect.left = sumInternalCardSpacingSize
            }

            // The second column pairs its left offset with the first column's right offset so that
            // the gap between them adds up to sizeGridSpacingInside.
            needLeftSpacing -> {
                needLeftSpacing = false
                outRect.left = sizeGridSpacingInside - sumInternalCardSpacingSize // for right column + for left column the space that leaves on the right side of the left column
                when {
                    (position + 2) % gridSize == 0 -> outRect.right = sizeGridSpacingInside - sumInternalCardSpacingSize
                    else -> outRect.right = sizeGridSpacingInside / 2
                }
            }

            else -> when {
                (position + 2) % gridSize == 0 -> {
                    needLeftSpacing = false
                    outRect.left = sizeGridSpacingInside / 2
                    outRect.right = sizeGridSpacingInside - sumInternalCardSpacingSize
                }

                else -> {
                    needLeftSpacing = false
                    outRect.left = sizeGridSpacingInside / 2
                    outRect.right = sizeGridSpacingInside / 2
                }
            }
        }

        // This needs an adapter attached. With 7 items and gridSize 3, the last row starts at (7 -
        // 1)/3*3 = 6.
        val totalItemCount = parent.adapter?.itemCount!!

        when {
            // Only items in the last row get the outer bottom spacing; every other item
            // gets none.
            parent.getChildAdapterPosition(view) >= (totalItemCount - 1) / gridSize * gridSize -> outRect.bottom = sizeGridSpacingTopBottom
            else -> outRect.bottom = 0
        }
    }
}
