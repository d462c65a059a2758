package com.ralvevex.app11508.model.chat

/**
 * One row of the chat room list: a chat message or a date header.
 */
interface ListItem {

    /**
     * TYPE_DATE or TYPE_CHAT_MESSAGE.
     */
    val type: Int

    companion object {
        const val TYPE_DATE = 0
        const val TYPE_CHAT_MESSAGE = 1
    }
}
