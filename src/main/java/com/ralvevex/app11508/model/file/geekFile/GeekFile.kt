package com.ralvevex.app11508.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app11508.model.file.MediaSize
import com.ralvevex.app11508.model.file.ServerAttachmentType
import kotlinx.android.parcel.Parcelize

/**
 * A file shown in the full-screen gallery and in product photos: imageName is the picture (or the
 * video's preview), videoName the video file and url the page of a hosted video.
 */
@Parcelize
data class GeekFile(
    val imageName: String? = null,
    val videoName: String? = null,
    val url: String? = null,
    val type: ServerAttachmentType = ServerAttachmentType.IMAGE,
    val mediaSize: MediaSize? = null
) : Parcelable

fun GeekFile.typeOfAttachment(): ServerAttachmentType = type

fun GeekFile.isVideoFile(): Boolean =
    type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU
