package com.ralvevex.app11508.model.file

import android.os.Parcelable
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * One attachment of the post being written: a file picked on the device (localAttachment) or one
 * the edited post already had on the server.
 */
@Parcelize
data class FeedAttachment(
    var localAttachment: AttachmentModel? = null,
    var serverAttachment: ServerAttachment = ServerAttachment()
) : Parcelable {

    companion object {
        fun newLocalAttachmentInstance(attachmentModel: AttachmentModel) =
            FeedAttachment(localAttachment = attachmentModel)

        fun newServerAttachmentInstance(serverAttachment: ServerAttachment) =
            FeedAttachment(serverAttachment = serverAttachment)
    }
}
