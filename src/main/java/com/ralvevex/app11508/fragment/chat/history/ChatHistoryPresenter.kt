/*
 * Presenter for the chat history screen. It takes the chat repository and notification handler
 * from the menu controller once, when it is built. History requests go to the repository with the
 * presenter's coroutine context, and results come back through the view's callbacks.
 */
package com.ralvevex.app11508.fragment.chat.history

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ChatRepository
import com.ralvevex.app11508.component.notification.NotificationHandler

class ChatHistoryPresenter(private val view: ChatHistoryContract.View,
                           menuController: MenuController) : ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.getChatRepository()
    private val notificationHandler: NotificationHandler = menuController.getNotificationHandler()

    override fun requestChatHistory() {
        chatRepository.getConversations(coroutineContext,
                view::onConversationsReceived, view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null chat id is ignored and nothing is registered.
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        // Same null handling as registerChat.
        chatId?.let { notificationHandler.unregisterChat(it) }
    }
}
