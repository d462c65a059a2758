/*
 * Shows an album's files in a two-column grid with the essential-style toolbar and status bar. It
 * also restyles the list itself: a transparent background, equal spacing decorations before and
 * after items, and no vertical scrollbar.
 */
package com.ralvevex.app11508.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11508.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    companion object {
        /**
         * Two columns, compared with three in the other gallery layouts.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            val fragment = VioletGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Called with the fragment's recycler; decorations add up, so calling this again on the same
     * recycler would double the spacing.
     */
    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // getDimension returns pixels as a float, and toInt drops the fraction, so 12.75 becomes
        // 12.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(
                recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        // Uses the same margin as the space before items, so the spacing is even on both sides.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(
                recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false

    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_violet
}
