/*
 * Shared base for rows showing the user's own single-file messages. bind styles the bubble, shows
 * the first attachment's display name and hands the date and retry views to
 * ChatMessageStatusHelper. It calls setListeners last, so a subclass override of setListeners runs
 * inside bind. Subclasses extend both methods and, per @CallSuper, must call the base versions.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.myfile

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
import com.ralvevex.app11508.util.setupMessageBackground
import com.ralvevex.app11508.util.downloadUrl
import com.ralvevex.app11508.util.fileUrl

abstract class BaseMySingleFileMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        // No attachment or a null displayName leaves the file name text empty.
        fileNameTv.text = model.getFirstAttachment()?.displayName

        // Status display for the date and retry views is delegated to the helper, together with
        // the brand color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn,
            menuController.getBrandColor())

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // Listeners are set anew on each bind, replacing the previous message's handlers on a
        // recycled holder.
        messageView.setOnClickListener {
            val attachment = model.getFirstAttachment()
            // A message with no attachment, or with a null fileName, is ignored
            // when tapped. A null displayName alone still reaches downloadUrl.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            downloadUrl(menuController, attachment.displayName,
                fileUrl(fileName))
        }

        // Retry passes the whole message to the adapter callback and changes nothing in the holder
        // itself.
        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }

}
