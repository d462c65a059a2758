package com.ralvevex.app11508.recycler.holder.chat

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found conversation: shown like a chat history row, a tap goes to the search listener.
 */
class ChatSearchConversationViewHolder(root: View, menuController: MenuController,
                                       private val listener: ChatSearchAdapter.OnSendMessageClickListener)
    : ChatHistoryViewHolder(root, menuController) {

    override fun onConversationClicked(conversation: ChatConversationModel) {
        listener.onOpenConversationClicked(conversation)
    }
}
