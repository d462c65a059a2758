package com.ralvevex.app11508.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app11508.model.file.MediaSize
import com.ralvevex.app11508.model.file.ServerAttachmentType
import kotlinx.android.parcel.Parcelize

/**
 * A file as the server keeps it on a post, a message or a page section. For a hosted video url
 * holds the page address.
 */
@Parcelize
data class ServerAttachment(
    var fileName: String? = null,
    var thumbnail: String? = null,
    var displayName: String? = null,
    var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
    var url: String? = null,
    var mediaSize: MediaSize? = null
) : Parcelable

fun ServerAttachment.isVideo(): Boolean =
    type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU

val ServerAttachment.isVideo: Boolean
    @JvmName("isVideoAttachment") get() = isVideo()
