/*
 * Data class holding a conversation id, which may be null.
 */
package com.ralvevex.app11508.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
