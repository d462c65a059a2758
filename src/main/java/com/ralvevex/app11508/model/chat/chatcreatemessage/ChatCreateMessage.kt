package com.ralvevex.app11508.model.chat.chatcreatemessage

import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.chat.Member
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * Body of POST Chat/App. A message to an existing conversation has conversationId; the first
 * message of a new conversation has members instead. randomId lets the sender match the stored
 * message with its local copy.
 */
data class ChatCreateMessage(val conversationId: String?,
                             val body: String?,
                             val randomId: String,
                             val members: List<Member>? = null,
                             var attachments: List<ServerAttachment>? = null,
                             var location: Location? = null)
