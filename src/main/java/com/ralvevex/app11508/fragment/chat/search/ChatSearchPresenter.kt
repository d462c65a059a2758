/*
 * Runs chat search requests through the chat repository and reports the results to the view.
 * Conversation searches are debounced: each call cancels the pending search on a Handler and posts
 * a new Runnable that runs after 300 ms, so rapid calls end in one request carrying the latest
 * arguments. New-user searches go straight to the repository with no delay. The only shared state
 * is currentCallRunnable, which holds the last posted search so that the next call can remove it.
 */
package com.ralvevex.app11508.fragment.chat.search

import android.os.Handler

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ChatRepository
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel

import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View, menuController: MenuController) : ChatSearchContract.Presenter() {

    companion object {
        private const val DELAY_MILLIS = 300
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    private val callHandler = Handler()
    private val chatRepository = menuController.chatRepository

    private var currentCallRunnable: Runnable? = null

    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        // Debounce: only the latest request within the delay is executed
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        // Example: calls at 0 ms and 200 ms leave only the second runnable queued, and it fires at
        // 500 ms.
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    private fun stopPreviousRunnable() {
        // Removing a runnable that has already run or was never posted does nothing, so this is
        // harmless on the first call.
        currentCallRunnable?.let {
            callHandler.removeCallbacks(it)
        }
    }

    /**
     * Captures the arguments in a new Runnable and overwrites the field, so the next search call
     * removes only this one.
     */
    private fun initNewRequestRunnable(str: String?, conversationId: String?, limit: Int, pagination: Boolean) {
        currentCallRunnable = Runnable {
            performSearchConversation(str, conversationId, limit, pagination)
        }
    }

    private fun performSearchUsers(str: String, clientId: Int?, limit: Int, pagination: Boolean) {
        Timber.d("performSearchUsers $pagination")
        // Both the success and the error lambda hide loading before passing the result on,
        // together with the caller's pagination flag.
        chatRepository.getChatSearchNewUser(str, clientId, limit, coroutineContext,
                {
                    view.run {
                        hideLoading()
                        onSearchNewUserSuccess(it, pagination)
                    }
                },
                { errorId, errorMsg ->
                    view.run {
                        hideLoading()
                        onSearchNewUserError(errorId, errorMsg)
                    }
                })
    }

    private fun performSearchConversation(str: String?, conversationId: String?, limit: Int, pagination: Boolean) {
        Timber.d("performSearchConversation $pagination")
        chatRepository.getChatSearchResult(str, conversationId, limit, coroutineContext,
                { view.onSearchConversationSuccess(it, pagination) },
                { errorId, errorMsg ->
                    view.run {
                        hideLoading()
                        onSearchConversationError(errorId, errorMsg)
                    }
                })
    }
}
