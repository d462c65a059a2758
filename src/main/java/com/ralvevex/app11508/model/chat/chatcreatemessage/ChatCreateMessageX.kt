package com.ralvevex.app11508.model.chat.chatcreatemessage

import com.ralvevex.app11508.model.chat.Member
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatmember.ChatMember
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.generateChatRandomId

fun conversationMessage(conversationId: String?, body: String) =
        ChatCreateMessage(conversationId, body, generateChatRandomId())

/**
 * Starts a conversation with the given clients.
 */
fun initialWithClients(clientIds: List<Int>, body: String) =
        ChatCreateMessage(null, body, generateChatRandomId(),
                clientIds.map { Member(it, MemberType.CLIENT) })

/**
 * Starts the support conversation; the admin member has no id.
 */
fun initialWithAdmin(body: String) =
        ChatCreateMessage(null, body, generateChatRandomId(), listOf(Member(null, MemberType.ADMIN)))

/**
 * Sends a failed message again with its own randomId, so the delivered copy replaces it.
 */
fun fromChatMessage(message: ChatMessage) =
        ChatCreateMessage(message.conversationId, message.body, message.randomId ?: generateChatRandomId(),
                message.members, message.attachments, message.location)

/**
 * The local, not sent copy of this message, owned by userId, shown with a retry button.
 */
fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType) =
        ChatMessage(0, System.currentTimeMillis(), true, MessageStatus.NOT_SENT,
                ChatMember(userId, MemberType.CLIENT), messageType, conversationId, randomId, body,
                location, attachments, members)
