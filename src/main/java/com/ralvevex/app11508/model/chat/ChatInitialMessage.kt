package com.ralvevex.app11508.model.chat

import android.os.Parcelable
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A message prepared before the chat room opens (for example a product card). The room sends it
 * once its messages have loaded, with the attachment as the only attachment.
 */
@Parcelize
data class ChatInitialMessage(val body: String,
                              var attachment: ServerAttachment? = null) : Parcelable
