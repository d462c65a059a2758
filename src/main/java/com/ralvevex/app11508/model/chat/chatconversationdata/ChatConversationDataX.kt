/*
 * Builds ChatConversationData for opening a new chat with a user, an existing conversation, or a
 * chat with the admin, then classifies results by pendingUserId, where -1 means no user and 0 the
 * admin.
 */
package com.ralvevex.app11508.model.chat.chatconversationdata

import com.ralvevex.app11508.model.account.usermodel.User
import com.ralvevex.app11508.model.account.usermodel.fullName
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmember.getFullName
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.getFullName

const val NO_USER = -1

const val ADMIN = 0

fun initialChatRoomWithUser(user: NewUserConversationModel) =
    ChatConversationData(title = user.getFullName(), pendingUserId = user.id)

fun initialChatRoomWithUser(user: User) =
    ChatConversationData(title = user.fullName(), pendingUserId = user.id)

fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    if (conversation.members.isEmpty()) throw IllegalStateException("Must be members in conversations!")
    val member = conversation.members.first()
    // The title comes from the first member only: adminTitle if that member is an ADMIN, else
    // their full name; pendingUserId stays NO_USER.
    val title = when (member.memberType) {
        MemberType.ADMIN -> adminTitle
        else -> member.getFullName()
    }
    return ChatConversationData(title = title, conversationId = conversation.id)
}

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?) =
    ChatConversationData(title = title, initialMessage = initialMessage, pendingUserId = ADMIN)

/**
 * True only for a real user id: 42 gives true, while -1 (NO_USER) and 0 (ADMIN) give false.
 */
val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != NO_USER && pendingUserId != ADMIN

val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null

fun ChatConversationData.isPendingUserAdmin() = pendingUserId == ADMIN

/**
 * Renamed for the JVM because this getter would otherwise share the signature of the
 * isPendingUserAdmin() function.
 */
@get:JvmName("isPendingUserAdminValue")
val ChatConversationData.isPendingUserAdmin: Boolean
    get() = isPendingUserAdmin()
