/*
 * Binds one of the user's own image messages to a chat row. bind shows the upload placeholder,
 * loads the picture from the local file or from the server, shows the send status and then calls
 * setListeners. Tapping the picture opens it full screen by its server file name. Retry passes the
 * message back to the adapter callback. Subclasses must call super for both bind and setListeners.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11508.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    protected val loadingView: View = root.findViewById(R.id.image_loader_placeholder)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // The placeholder is visible only while the caller reports the image as uploading.
        loadingView.setVisible(isUploading)
        val attachmentModel = model.attachmentModel
        // A local attachmentModel wins over the server copy, so a just-sent picture shows at once
        // from its URI; with neither, no image call is made.
        if (attachmentModel != null) {
            messageIv.setImageURI(attachmentModel.fileUri)
        } else {
            model.getFirstAttachment()?.let { attachment ->
                menuController.imageDownloader
                    .downloadArtyGeekImage(messageIv, attachment.fileName, R.drawable.image_placeholder)
            }
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // A message that is not on the server yet has nothing to show full screen
            val fileName = model.getFirstAttachment()?.fileName ?: return@setOnClickListener
            menuController.navigationController.goImageFullScreen(messageIv, fileName)
        }
        // Resending is left to the adapter's callback, which gets the same model this row was
        // bound with.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
