/*
 * Data class wrapping one ChatSeenModel, with generated equals, hashCode and copy.
 */
package com.ralvevex.app11508.model.eventbus.chat

import com.ralvevex.app11508.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
