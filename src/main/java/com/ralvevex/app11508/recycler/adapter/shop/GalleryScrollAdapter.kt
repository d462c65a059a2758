/*
 * Shows a row of attachment images. Each holder receives its position, the image source, the menu
 * controller, the dimension given at construction, the full attachment list and a flag telling
 * whether it is the selected one. setMenuController must be called before any row is bound,
 * because the controller is lateinit. updateItemByPosition moves the selection and redraws every
 * row, while resetState puts the selection back on the first row without redrawing.
 */
package com.ralvevex.app11508.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.serverattachment.isVideo
import com.ralvevex.app11508.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments = ArrayList<ServerAttachment>()
    private var lastSelectedPosition = 0
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(viewGroup inflate R.layout.item_gallery_scroll)
    }

    override fun onBindViewHolder(galleryScrollViewHolder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        val isVideo = attachment.isVideo
        // Video attachments show their thumbnail; all others use their file name as the image
        // source.
        val fileUrl = if (isVideo) attachment.thumbnail else attachment.fileName
        galleryScrollViewHolder.bind(position, fileUrl, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount() = attachments.size

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // A null, empty or single-item list throws IllegalArgumentException and leaves the current
        // contents unchanged. Two or more items replace them.
        if (attachments != null && attachments.size > 1) {
            this.attachments.clear()
            this.attachments.addAll(attachments)
            notifyDataSetChanged()
        } else {
            throw IllegalArgumentException("images must be not null and more than 1")
        }
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        if (lastSelectedPosition != position) {
            // Rows are rebound after this method returns, so they see the new
            // lastSelectedPosition. Nothing is redrawn when the position is already selected.
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
