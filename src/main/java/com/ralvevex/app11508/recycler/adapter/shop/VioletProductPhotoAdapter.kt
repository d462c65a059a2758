/*
 * Supplies image rows for a list widget built on ArrayAdapter. Each row shows a GeekFile's picture
 * through the MenuController's image downloader, with a play overlay when the file is a video.
 * getView reuses a recycled row through the holder stored in its tag. It records each newly
 * inflated holder by position, so the one-argument getView can later return that row's view.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.file.geekFile.isVideoFile
import com.ralvevex.app11508.util.extension.android.inflate
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    /**
     * Keyed by the position at which a row was first inflated; entries are only added, never
     * removed.
     */
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // A recycled view is rebound to the new item, and viewHolders is left unchanged.
        if (contentView != null) {
            val holder = contentView.tag as ViewHolder
            holder.bind(item)
            return holder.itemView
        }
        val holder = ViewHolder(parent.inflate(R.layout.item_violet_product_photo), menuController)
        // Storing the holder in the tag is what lets the recycled branch above find it again.
        holder.itemView.tag = holder
        viewHolders[position] = holder
        holder.bind(item)
        return holder.itemView
    }

    /**
     * Returns null for any position that getView has not yet inflated a row for.
     */
    fun getView(position: Int): View? {
        return viewHolders[position]?.itemView
    }

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            itemView.findViewById<ImageView>(R.id.playOverlayView).setVisible(geekFile.isVideoFile())
            val image = itemView.findViewById<ImageView>(R.id.violetProductPhotoIv)
            // The image is cropped to fill the view, while the placeholder is fitted inside it
            // until the download finishes.
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(geekFile.imageName, R.drawable.ic_violet_big_placeholder, image)
        }
    }
}
