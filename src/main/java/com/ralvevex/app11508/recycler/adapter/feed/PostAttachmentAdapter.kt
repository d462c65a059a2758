/*
 * Shows a fixed list of attachments for a new post, one row per attachment, with the row layout
 * taken from the feed template. Every holder receives the same crop and delete listeners. A crop
 * request reports an AttachmentModel, and a delete request reports the whole FeedAttachment, so
 * the caller decides how to change the list.
 */
package com.ralvevex.app11508.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.file.FeedAttachment
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.recycler.holder.feed.PostAttachmentViewHolder

/**
 * Holds the attachments list by reference, and getItemCount reads its size on every call.
 */
class PostAttachmentAdapter
        (private val attachments: List<FeedAttachment>,
         private val menuController: MenuController,
         private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
         private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener) :
        RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout resource comes from the feed template held by menuController, not from a
        // fixed resource.
        val view = LayoutInflater.from(parent.context).inflate(menuController.feedTemplate.newPostAttachmentLayoutRes, parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments.get(position))
    }

    override fun getItemCount() = attachments.size

    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }
}
