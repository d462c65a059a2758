package com.ralvevex.app11508.model.account.userprofilemodel

import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another client's public profile from GET Client/Profile/{id}. conversation is the existing chat
 * with them, or null when there is none yet.
 */
data class UserProfile(
        val id: Int,
        val firstName: String?,
        val lastName: String?,
        val imageName: String?,
        val conversation: ChatConversationModel?
)
