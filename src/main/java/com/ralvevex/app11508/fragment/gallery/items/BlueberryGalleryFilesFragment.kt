/*
 * Shows an album's files in a three-column vertical staggered grid with the essential-style
 * toolbar and status bar. Every cell is a third of the screen wide, and its height comes from the
 * presenter; getItemSizes keeps those sizes across calls, so files already shown keep their
 * heights.
 */
package com.ralvevex.app11508.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.util.extension.android.getScreenWidth
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)
            return fragment
        }
    }

    /**
     * Computed once, on first access, so an activity must be attached by then; for example, a 1080
     * px screen gives 360 px, and integer division drops any remainder.
     */
    private val itemWidth by lazy { activity!!.getScreenWidth() / SPAN_COUNT }
    private val itemSizes = mutableListOf<ViewGroup.LayoutParams>()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getItemSizes(): MutableList<ViewGroup.LayoutParams> {
        // Cached sizes are kept and only extended for new files; start over when the file list got shorter
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }
        // Only the missing count is generated: 10 cached sizes and 15 files adds 5, after a clear
        // 4 files adds 4, and equal counts add none.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, (albumFiles.size - itemSizes.size), itemWidth))
        return itemSizes
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_blueberry
}
