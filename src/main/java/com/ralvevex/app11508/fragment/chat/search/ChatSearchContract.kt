/*
 * Declares the contract between the chat search screen and its presenter. The view asks the
 * presenter to search either existing conversations or new users. The presenter answers through a
 * success or error callback for each kind of search. Each success callback carries a paged
 * response plus the isPagination flag given with the request, so the view can tell a next-page
 * load from a fresh result.
 */
package com.ralvevex.app11508.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    /**
     * Both searches take a result count and an isPagination flag, and ChatSearchPresenter hands
     * that flag back unchanged in the matching success callback.
     */
    abstract class Presenter : BasePresenter() {

        /**
         * Performs chat conversations searching by keyword [query].
         */
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)

        /**
         * Performs new users searching.
         */
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }

    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener,
            ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {

        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)
        /**
         * The error callbacks carry a nullable id and message, so either may be absent.
         */
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)

        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)
        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
    }
}
