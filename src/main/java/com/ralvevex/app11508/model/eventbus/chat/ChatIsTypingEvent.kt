/*
 * Data class wrapping one ChatIsTypingModel, with value-based equality and copy.
 */
package com.ralvevex.app11508.model.eventbus.chat

import com.ralvevex.app11508.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
