/*
 * Holds albums and renders them with the gallery template's item layout. updateList replaces or
 * appends depending on pagination, then redraws every row. Callers pass false for a fresh load and
 * true for a next page.
 */
package com.ralvevex.app11508.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = ArrayList<Album>()
    /**
     * Read once at construction, so a later replacement of menuController.galleryTemplate is not
     * seen here.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(galleryTemplate.galleryItemRes, parent, false)
        return GalleryAlbumViewHolder(root, menuController)
    }

    fun isEmpty() = items.isEmptyOrNullCollection()

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Example: with 20 albums held, a 10-album page with pagination=true gives 30, and
     * pagination=false gives 10. Returns the adapter's own list, not a copy.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        val oldList = items
        if (pagination.not()) {
            oldList.clear()
        }
        oldList.addAll(albums)
        notifyDataSetChanged()
        return items
    }
}
