package com.ralvevex.app11508.model.chat.search

/**
 * A row of the chat search results. viewType is the ChatSearchAdapter view type of the row:
 * 0 for a conversation, 1 for a user without a conversation.
 */
interface BaseChatSearchModel {
    val viewType: Int
}
