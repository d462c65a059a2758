package com.ralvevex.app11508.model.chat

/**
 * Sent by the hub's IsTyping method while somebody types in the conversation.
 */
data class ChatIsTypingModel(val conversationId: String?)
