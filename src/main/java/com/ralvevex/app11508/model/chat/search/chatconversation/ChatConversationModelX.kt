package com.ralvevex.app11508.model.chat.search.chatconversation

import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage

/**
 * The conversation of a message that no loaded conversation holds, with the sender as its only
 * member and the message as its last one.
 */
fun fromMessage(message: ChatMessage): ChatConversationModel {
    val type = if (message.owner.memberType == MemberType.CLIENT) ChatConversationModel.Type.CLIENT_TO_CLIENT
            else ChatConversationModel.Type.CLIENT_TO_ADMIN
    return ChatConversationModel(message.conversationId, type, listOf(message.owner), message,
            if (message.isOwn) 0 else 1)
}
