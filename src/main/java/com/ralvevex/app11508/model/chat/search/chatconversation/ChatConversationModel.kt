/*
 * Gson reads a conversation of the chat search results into this model, which is also passed
 * between screens as a Parcelable.
 */
package com.ralvevex.app11508.model.chat.search.chatconversation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralvevex.app11508.model.chat.chatmember.ChatMember
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.BaseChatSearchModel
import kotlinx.android.parcel.Parcelize

/**
 * A conversation of the current user. members are the other participants, without the user.
 */
@Parcelize
data class ChatConversationModel(val id: String?,
                                 val type: Type,
                                 val members: List<ChatMember>,
                                 var lastMessage: ChatMessage?,
                                 var unreadMessagesCount: Int = 0) : BaseChatSearchModel, Parcelable {

    override val viewType: Int
        get() = 0

    enum class Type {
        /**
         * fromMessage picks this type when the message owner is not a client.
         */
        @SerializedName("0") CLIENT_TO_ADMIN,
        /**
         * fromMessage picks this type when the message owner is a client.
         */
        @SerializedName("1") CLIENT_TO_CLIENT
    }
}
