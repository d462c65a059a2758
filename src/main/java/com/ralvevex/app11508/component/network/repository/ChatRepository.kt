/*
 * Gives callers one method per ChatApi endpoint: sending, editing and deleting messages, loading
 * conversations and paged messages, searching, and sending typing and seen signals. Each method
 * calls the matching chatApi method at once. It then passes that result, the caller's coroutine
 * context, both callbacks and the shared tokenErrorHandler to runAsync, or to
 * runWithoutResultAsync when success yields nothing. Nothing is stored between calls, and this
 * class imposes no order on them.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.ChatApi
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.ChatSeenModel
import com.ralvevex.app11508.model.chat.ConversationId
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * chatApi and tokenErrorHandler are the only state. Every method here passes tokenErrorHandler on,
 * because each one uses runAsync or runWithoutResultAsync.
 */
class ChatRepository(private val chatApi: ChatApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The message goes out as a ChatCreateMessage, but onSuccess receives a ChatMessage, a
     * different type.
     */
    fun sendMessage(message: ChatCreateMessage, coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) = runAsync(chatApi.sendMessage(message),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The whole ChatMessage object is passed to chatApi.editMessage, not just the changed fields.
     */
    fun editMessage(message: ChatMessage, coroutineContext: CoroutineContext,
                    onSuccess: (ChatMessage) -> Unit,
                    onFailed: (Int, String) -> Unit) = runAsync(chatApi.editMessage(message),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Takes no identifying argument, so which conversation comes back is decided entirely by
     * chatApi.conversationWithAdmin.
     */
    fun getConversationWithAdmin(coroutineContext: CoroutineContext,
                                 onSuccess: (ChatConversationModel) -> Unit,
                                 onFailed: (Int, String) -> Unit) = runAsync(chatApi.conversationWithAdmin(),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * onSuccess receives a plain List, unlike the paged results that the message and search
     * methods return.
     */
    fun getConversations(coroutineContext: CoroutineContext,
                         onSuccess: (List<ChatConversationModel>) -> Unit,
                         onFailed: (Int, String) -> Unit) = runAsync(chatApi.conversations(),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * messageId is nullable and is forwarded as is, so a null reaches
     * chatApi.getConversationMessages unchanged. The result arrives wrapped in a
     * PaginationResponse.
     */
    fun getConversationMessages(conversationId: String, messageId: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (Int, String) -> Unit) = runAsync(chatApi.getConversationMessages(conversationId,
            messageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Uses runWithoutResultAsync, so onSuccess takes no value and only signals completion.
     */
    fun sendIsTyping(request: ConversationId, coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) = runWithoutResultAsync(
            chatApi.sendIsTyping(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Same no-value pattern as sendIsTyping, sending a ChatSeenModel instead of a ConversationId.
     */
    fun sendSeen(request: ChatSeenModel, coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) = runWithoutResultAsync(
            chatApi.sendSeen(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * key and conversationId may each be null, and count has no bounds check. Zero or negative
     * counts therefore reach chatApi.getSearchedModels as given.
     */
    fun getChatSearchResult(key: String?, conversationId: String?, count: Int, coroutineContext: CoroutineContext,
                            onSuccess: (PaginationResponse<ChatConversationModel>) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(chatApi.getSearchedModels(key, conversationId, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Mirrors getChatSearchResult, but takes a nullable clientId and pages
     * NewUserConversationModel results.
     */
    fun getChatSearchNewUser(key: String?, clientId: Int?, count: Int, coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<NewUserConversationModel>) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(chatApi.getSearchedNewUser(key, clientId, count), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    /**
     * Unlike sendIsTyping and sendSeen, deleting still delivers a ChatMessage to onSuccess,
     * through runAsync.
     */
    fun deleteMessage(messageId: Int, coroutineContext: CoroutineContext,
                      onSuccess: (ChatMessage) -> Unit, onFailed: (Int, String) -> Unit) =
            runAsync(chatApi.deleteMessage(messageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
