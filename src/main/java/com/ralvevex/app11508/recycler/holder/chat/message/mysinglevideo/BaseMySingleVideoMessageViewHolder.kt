/*
 * Binds a video message sent by the current user. bind sets the flipper to its loading or play
 * child, loads or clears the thumbnail, applies the send status and then calls setListeners.
 * Subclasses override both methods and must call super, because the shared views and the click and
 * retry handling live here.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    companion object {

        // Child indices of the loading view flipper
        private val LOADING_CHILD = 1
        private val PLAY_CHILD = 0
    }

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // isUploading true shows child 1 and false shows child 0. This is set again on every bind,
        // since a holder is reused across messages.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // A thumbnail is fetched only when there is no attachmentModel but server attachments
        // exist. Otherwise the image is cleared so a reused holder never keeps an earlier picture.
        if (model.attachmentModel == null && model.attachments != null) {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, model.getFirstAttachment()?.thumbnail ?: null, R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // This runs last. Because it is open, a subclass override also runs from here, before the
        // subclass's own bind code.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // A YouTube attachment opens its fileName as a URI through ACTION_VIEW. Any other type
            // plays full screen.
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName ?: null))
                messageDateTv.context.startActivity(browserIntent)
            } else {
                // The source is fileName, falling back to url. If both are null, the !! throws
                // when the image is clicked.
                menuController.navigationController.goVideoFullScreen(
                        messageIv, model.getFirstAttachment()?.thumbnail,
                        (model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url)!!)

            }
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
