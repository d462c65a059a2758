/*
 * Shows album files in rows inflated from item_gallery_pager, a fixed layout rather than one taken
 * from a template. Each call to addAll replaces the whole list. Every holder gets the same zoom
 * and image-loaded callbacks, so the caller learns when an image zooms and whether a loaded image
 * was full size.
 */
package com.ralvevex.app11508.recycler.adapter.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class GalleryPagerAdapter(
        private val menuController: MenuController,
        private val onImageZoomListener: (zoomed: Boolean) -> Unit,
        private val onImageLoadedListener: (isFullSizePhoto: Boolean) -> Unit
) : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items = ArrayList<AlbumFile>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder
            = GalleryPagerViewHolder(
                    parent.inflate(R.layout.item_gallery_pager),
                    menuController,
                    onImageZoomListener,
                    onImageLoadedListener
    )

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int)
            = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Clears before adding, so two calls with 5 items leave 5 items, not 10.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
