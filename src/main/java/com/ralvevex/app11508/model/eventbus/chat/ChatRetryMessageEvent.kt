/*
 * Plain class, not data, hiding one ChatMessage behind a getter; no generated equals or copy.
 */
package com.ralvevex.app11508.model.eventbus.chat

import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    fun getRetryMessage(): ChatMessage {
        return messageToRetry
    }
}
