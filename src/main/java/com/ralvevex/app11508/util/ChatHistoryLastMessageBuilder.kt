/*
 * Builds the preview text for a conversation's last message. If the body is non-empty it is
 * returned unchanged. Otherwise the text is made from the attachments or, when there are none,
 * from the location. The attachments are counted per type value, the map is passed through
 * sortHashMapByValue, and one localized label is appended per key in the order that map yields
 * them.
 */
package com.ralvevex.app11508.util

import android.content.Context

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.util.extension.sortHashMapByValue

/**
 * A null or empty body sends control to getLastMessageString, which needs lastMessage and its
 * attachments to be non-null.
 */
fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String = if (model.lastMessage?.body.orEmpty().isEmpty()) getLastMessageString(model, context) else model.lastMessage?.body.orEmpty()

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // The !! operators throw a NullPointerException if lastMessage or attachments is null, so only
    // body-less messages with an attachment list may reach here.
    val attachmentsMessage = getAttachmentsMessage(model.lastMessage!!.attachments!!)
    return buildString {
        val location = model.lastMessage!!.location
        // Location is only looked at when there are no attachments. A message with both shows only
        // attachment labels, and one with neither yields an empty string.
        if (attachmentsMessage.size > 0) {
            // Labels are joined with no separator, and counts are not shown: two images and one
            // audio give the image label plus the audio label. Type values outside these four add
            // nothing.
            for (key in attachmentsMessage.keys) {
                if (key == ServerAttachmentType.IMAGE.value) {
                    this.append(context.getString(R.string.ATTACHMENT_IMAGE))
                } else if (key == ServerAttachmentType.VIDEO.value) {
                    this.append(context.getString(R.string.ATTACHMENT_VIDEO))
                } else if (key == ServerAttachmentType.AUDIO.value) {
                    this.append(context.getString(R.string.ATTACHMENT_AUDIO))
                } else if (key == ServerAttachmentType.FILE.value) {
                    this.append(context.getString(R.string.ATTACHMENT_FILE))
                }
            }
        } else if (location != null) {
            this.append(context.getString(R.string.LOCATION))
        }
    }
}

/**
 * Counts attachments per type value, for example [IMAGE, IMAGE, AUDIO] gives IMAGE.value to 2 and
 * AUDIO.value to 1, then hands the map to sortHashMapByValue.
 */
private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val messageAcc = HashMap<Int, Int>()
    for (att in attachments) {
        val value = att.type.value
        if (messageAcc.containsKey(value)) {
            val currentValue = messageAcc[value]!!
            messageAcc.put(value, currentValue + 1)
        } else {
            messageAcc.put(value, 1)
        }
    }
    return sortHashMapByValue(messageAcc)
}
