package com.ralvevex.app11508.model.chat.search.newuserconversation

import com.ralvevex.app11508.model.chat.search.BaseChatSearchModel

/**
 * A user found by chat search with whom the current user has no conversation yet.
 */
data class NewUserConversationModel(val id: Int,
                                    val firstName: String?,
                                    val lastName: String?,
                                    val imageName: String?) : BaseChatSearchModel {

    override val viewType: Int
        get() = 1
}
