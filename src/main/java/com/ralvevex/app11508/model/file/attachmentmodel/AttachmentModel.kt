package com.ralvevex.app11508.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

/**
 * A file picked on the device to be attached. uploadedFile is set once the upload has finished.
 */
@Parcelize
data class AttachmentModel(
    val fileUri: Uri,
    val type: ServerAttachmentType,
    var uploadedFile: UploadedFileModel? = null,
    var isUploading: Boolean = false
) : Parcelable

fun AttachmentModel.isUploadedFileExists(): Boolean = uploadedFile != null

@JvmName("isUploadedFileExistsOf")
fun isUploadedFileExists(attachmentModel: AttachmentModel): Boolean = attachmentModel.isUploadedFileExists()
