package com.ralvevex.app11508.model.file

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One file stored by an Upload call: the name it got on the server, the thumbnail made for a
 * video and the name to show.
 */
@Parcelize
data class UploadedFileModel(
    val fileName: String? = null,
    val thumbnail: String? = null,
    val displayName: String? = null,
    val mediaSize: MediaSize? = null
) : Parcelable
