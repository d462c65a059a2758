package com.ralvevex.app11508.model.chat.chatmessage

import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * The first server attachment, or null when there are none.
 */
fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

@JvmName("firstAttachmentOf")
fun getFirstAttachment(message: ChatMessage): ServerAttachment? = message.getFirstAttachment()
