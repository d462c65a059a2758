/*
 * Shows one album as a gallery list row, with its name, an optional photo-count label and a
 * preview image loaded through the menu controller's image downloader. Tapping the row asks the
 * navigation controller to open that album.
 */
package com.ralvevex.app11508.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.util.extension.android.optionalView
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.R

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    /**
     * This label can be absent from the inflated layout, so the count is only written when the
     * view exists.
     */
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)
    val root: View by view(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        // The count picks the plural form and also fills the format argument, so 1 selects the
        // singular form and 7 the plural form with 7 inserted.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName, R.drawable.image_placeholder)
        // The click listener is replaced on each bind, so a recycled row opens the album it was
        // last bound to.
        root.setOnClickListener {
            menuController.navigationController.goGalleryAlbum(album)
        }
    }
}
