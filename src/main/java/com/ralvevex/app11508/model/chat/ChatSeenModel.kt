package com.ralvevex.app11508.model.chat

/**
 * Marks the messages of a conversation as seen up to and including messageId. Sent with PUT
 * Chat/Seen and received from the hub's Seen method.
 */
data class ChatSeenModel(val conversationId: String,
                         val messageId: Int)
