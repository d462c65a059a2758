/*
 * Shows album files with the gallery template's file layout and can pair each file with
 * precomputed layout params. setItems must run on the UI thread. It checks that sizes match files
 * one to one, stores both, and reports the swap as removal of all old rows and then insertion of
 * all new ones. Holders get the image downloader and a click callback that takes the position.
 */
package com.ralvevex.app11508.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(
        private val menuController: MenuController,
        private val onItemClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = ArrayList<AlbumFile>()
    /**
     * Null means no sizes were given. Otherwise index i sizes albumFiles[i].
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount() = albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val imageWithRate = LayoutInflater.from(parent.context).inflate(menuController.galleryTemplate.getFileLayoutId(), parent, false)
        return GalleryPhotoHolder(imageWithRate, menuController.imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val albumFile = albumFiles[position]
        // Gives null when no sizes were set, so the holder binds without a size.
        val itemSize = itemSizes?.get(position)
        holder.bind(
                album = albumFile,
                itemSize = itemSize
        )
    }

    override fun getItemId(position: Int) = albumFiles[position].id.toLong()

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        // Runs first, so a mismatched call throws before either list changes.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes
        val currentAlbumFilesCount = this.albumFiles.size
        this.albumFiles.clear()
        this.albumFiles.addAll(albumFiles)
        // Example: with 4 old files and 6 new ones, rows 0 to 3 are removed, then 6 rows are
        // inserted at 0.
        notifyItemRangeRemoved(0, currentAlbumFilesCount)
        notifyItemRangeInserted(0, albumFiles.size)
    }

    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        itemSizes?.run {
            val itemSizesSize = this.size
            // When itemSizes is null, no check runs.
            require(albumFiles.size == itemSizesSize) {
                "itemSizes.size=$itemSizesSize must be the same as albumFiles.size=${albumFiles.size}"
            }
        }
    }
}
