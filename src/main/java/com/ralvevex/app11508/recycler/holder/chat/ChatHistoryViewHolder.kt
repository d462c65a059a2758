/*
 * Binds one conversation into a list row and keeps that row current. bind stores the model and
 * fills every view from it. receiveNewMessage changes that same stored model in place and redraws
 * the message and the badge. A tap passes the stored model to onConversationClicked, which
 * subclasses can override. Every path ends in showLastMessage and showUnreadCounter, so the row
 * and the model stay in step. Nothing reacts before the first bind, since taps and new messages
 * both start from the stored conversation.
 */
package com.ralvevex.app11508.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmember.getFullName
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.getLastMessageChatHistory
import com.ralvevex.app11508.util.extension.android.setVisible

/**
 * A conversation row of the chat history (and of the chat search): the first member's photo and
 * name (support for an admin), the last message, its time and the unread count. A tap opens the
 * conversation.
 */
open class ChatHistoryViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val logo: ImageView = root.findViewById(R.id.conversation_logo)
    private val title: TextView = root.findViewById(R.id.conversation_title)
    private val lastMessage: TextView = root.findViewById(R.id.last_message)
    private val lastMessageTime: TextView = root.findViewById(R.id.last_message_time)
    private val unreadCounter: TextView = root.findViewById(R.id.unread_counter)

    /**
     * The model of the latest bind. It stays null until the first bind, so a tap or a new message
     * before then does nothing. Rebinding a recycled row replaces it.
     */
    private var conversation: ChatConversationModel? = null

    init {
        // The field is read when the tap happens, so after a recycled row is rebound the tap opens
        // the newly bound conversation.
        root.setOnClickListener { conversation?.let { onConversationClicked(it) } }
    }

    open fun bind(model: ChatConversationModel) {
        conversation = model
        val member = model.members.firstOrNull()
        // A missing first member, or any member type other than CLIENT, is labelled as support;
        // only a client shows a personal name.
        if (member == null || member.memberType != MemberType.CLIENT) {
            title.setText(R.string.chat_with_support)
        } else {
            title.text = member.getFullName()
        }
        menuController.getImageDownloader().downloadArtyGeekImage(logo, member?.imageName,
                R.drawable.placeholder_user_image)
        showLastMessage(model)
        showUnreadCounter(model.unreadMessagesCount)
    }

    /**
     * The adapter has already set the message as the conversation's last one.
     */
    fun receiveNewMessage(chatMessage: ChatMessage) {
        val model = conversation ?: return
        model.lastMessage = chatMessage
        if (!chatMessage.isOwn) {
            // Only messages from others raise the count. For example, a count of 2 plus one
            // incoming message shows 3, while an own message leaves it at 2.
            model.unreadMessagesCount++
        }
        showLastMessage(model)
        showUnreadCounter(model.unreadMessagesCount)
    }

    protected open fun onConversationClicked(conversation: ChatConversationModel) {
        // The count is cleared on the model as well as on screen, so a later rebind of this model
        // shows no badge.
        conversation.unreadMessagesCount = 0
        showUnreadCounter(0)
        menuController.navigationController.goExistedChatRoom(conversation)
    }

    private fun showLastMessage(model: ChatConversationModel) {
        val message = model.lastMessage
        // A conversation with no last message shows a placeholder text and an empty time.
        lastMessage.text = if (message == null) itemView.context.getString(R.string.chat_no_messages_yet)
                else getLastMessageChatHistory(model, itemView.context)
        lastMessageTime.text = message?.let { getDefaultTime(it.createdOn) }.orEmpty()
    }

    private fun showUnreadCounter(count: Int) {
        // The badge is hidden at zero or below, but its text is still set, so it is already
        // correct when it shows again.
        unreadCounter.setVisible(count > 0)
        unreadCounter.text = count.toString()
        // mutate gives this badge its own drawable state before tinting, so the brand tint does
        // not reach other views that share the same background drawable.
        unreadCounter.background?.mutate()?.setTint(menuController.getBrandColor())
    }
}
