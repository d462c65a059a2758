/*
 * Turns gallery files back into server attachments, choosing the fields by the file's type. The
 * list overload converts each file through the single-file one.
 */
package com.ralvevex.app11508.model.adapter

import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * The reverse of ToGeekFileConverter.
 */
class ToServerAttachmentConverter {

    /**
     * A null list gives an empty list.
     */
    fun convert(files: List<GeekFile>?): List<ServerAttachment> = files.orEmpty().map { convert(it) }

    /**
     * A VIDEO sends its video name as fileName and its image as the thumbnail. A YOUTUBE or YOUKU
     * file with url "u" gets fileName "u" and url "u". Any other type sends its image name as
     * fileName.
     */
    fun convert(file: GeekFile): ServerAttachment = when (file.type) {
        ServerAttachmentType.VIDEO ->
            ServerAttachment(fileName = file.videoName, thumbnail = file.imageName, type = file.type, mediaSize = file.mediaSize)
        ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
            ServerAttachment(fileName = file.url, thumbnail = file.imageName, type = file.type, url = file.url, mediaSize = file.mediaSize)
        else ->
            ServerAttachment(fileName = file.imageName, type = file.type, mediaSize = file.mediaSize)
    }
}
