package com.ralvevex.app11508.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.chat.ListItem
import com.ralvevex.app11508.model.chat.Member
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatmember.ChatMember
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * A chat message as the server sends it (REST and the hub's addMessage). createdOn is in epoch
 * milliseconds. attachmentModel is set only on a local preview of a message whose file is still
 * uploading, and is never sent or received.
 */
@Parcelize
data class ChatMessage(val id: Int,
                       val createdOn: Long,
                       val isOwn: Boolean,
                       var status: MessageStatus?,
                       val owner: ChatMember,
                       val messageType: MessageType,
                       val conversationId: String?,
                       val randomId: String?,
                       var body: String?,
                       val location: @RawValue Location?,
                       val attachments: List<ServerAttachment>?,
                       val members: List<Member>?,
                       @Transient val attachmentModel: AttachmentModel? = null) : ListItem, Parcelable {

    override val type: Int
        get() = ListItem.TYPE_CHAT_MESSAGE
}
