/*
 * Shows one post attachment as a tile with a remove button and crop, video, progress and
 * upload-done indicators. bind picks a source by priority, and a local attachment wins over a
 * server attachment. Each branch sets the crop, video-marker, progress and upload-done visibility
 * itself, so a recycled tile is reset for the new item. Local images get a crop callback, and
 * local videos get a thumbnail taken from the file. Server files are fetched through the image
 * downloader from the menu controller, and remove taps go to the adapter's listener with the bound
 * attachment.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.file.FeedAttachment
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11508.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.image)
    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    private var attachment: FeedAttachment? = null

    init {
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun getImageView() = imageView

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        val localAttachment = attachment.localAttachment
        val serverAttachment = attachment.serverAttachment
        // If both sources are null, no image or indicator is touched, so the tile keeps what the
        // previous bind left. Only the remove listener is replaced.
        if (localAttachment != null) {
            bindLocalAttachment(localAttachment)

        } else if (serverAttachment != null) {
            bindServerAttachment(serverAttachment)
        }

        // The lambda captures this call's attachment, so a recycled holder reports the item it
        // currently shows rather than an earlier one.
        removeBtn.setOnClickListener { onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Crop is offered only for non-video local files. The crop listener is set only in the
        // image branch, and for videos any listener left from an earlier bind cannot be reached
        // because the view is gone.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE
        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            val filePath = localAttachment.fileUri.path
            // A frame is taken from the local video file. A Uri with no path fails here with a
            // NullPointerException.
            val bmThumbnail = getThumbnailFromVideo(filePath!!)
            imageView.setImageBitmap(bmThumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        // Upload state comes from the local model. For example, isUploading set to true shows the
        // progress area, and the done overlay appears when isUploadedFileExists reports the
        // uploaded file.
        uploadDoneOverlay.visibility = if (isUploadedFileExists(localAttachment)) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // Server attachments are treated as uploaded, so crop and progress are hidden and the done
        // overlay is shown. Videos display their server thumbnail and other types display the file
        // itself, with a placeholder drawable passed to the downloader.
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail,
                    R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName,
                    R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
