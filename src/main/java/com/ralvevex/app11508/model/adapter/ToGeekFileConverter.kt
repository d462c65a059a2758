package com.ralvevex.app11508.model.adapter

import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * Turns attachments into gallery files. A video keeps its thumbnail as the image; a hosted video
 * takes its page address from url, or from fileName when url is empty.
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>?): ArrayList<GeekFile> =
        ArrayList(attachments.orEmpty().map { convert(it) })

    fun convert(attachment: ServerAttachment): GeekFile = when (attachment.type) {
        ServerAttachmentType.VIDEO ->
            GeekFile(attachment.thumbnail, attachment.fileName, null, attachment.type, attachment.mediaSize)
        ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
            GeekFile(attachment.thumbnail, null, attachment.url?.takeIf { it.isNotEmpty() } ?: attachment.fileName, attachment.type, attachment.mediaSize)
        else ->
            GeekFile(attachment.fileName, null, null, attachment.type, attachment.mediaSize)
    }
}
