package com.ralvevex.app11508.model.chat

/**
 * Body of PUT Chat/IsTyping.
 */
data class ConversationId(val conversationId: String?)
