/*
 * Data class wrapping one ChatMessage; it alone here implements the Event marker.
 */
package com.ralvevex.app11508.model.eventbus.chat

import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
