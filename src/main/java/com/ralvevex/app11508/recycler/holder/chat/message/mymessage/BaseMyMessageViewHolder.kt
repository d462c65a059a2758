/*
 * Binds a text message sent by the user. It applies the message background to the text view, shows
 * the body only when it is non-empty, shows the send status and wires the retry button. Subclasses
 * extend bind and initListeners and must call the super versions. isSelected is passed through for
 * them and is not used here.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11508.util.setupMessageBackground
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible

abstract class BaseMyMessageViewHolder(val root: View, val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertion makes construction fail at once if the layout lacks this view.
     */
    protected val messageTv: TextView = root.findViewById<TextView>(R.id.message_text)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_status)!!
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        val body = model.body
        // A null body falls back to false through the elvis operator, and an empty body also gives
        // false. Either way the view is hidden and its text is not set.
        messageTv.setVisible(body?.isNotEmpty() ?: false)
        if (messageTv.isVisible()) {
            messageTv.text = body
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }

}
