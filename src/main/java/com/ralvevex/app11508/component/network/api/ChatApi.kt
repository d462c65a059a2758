/*
 * Lists the chat endpoints: fetching the support conversation and all conversations, paging
 * through messages and search results, sending, editing and deleting messages, and posting seen
 * and typing signals. Paged calls return a PaginationResponse and take nullable query values that
 * Retrofit leaves out when null. Versioned and unversioned paths are both relative to the client's
 * base URL.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.ChatSeenModel
import com.ralvevex.app11508.model.chat.ConversationId
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    /**
     * conversationId is a String path segment; messageId is optional, and a null value sends only
     * the conversation path.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(@Path("conversationId") conversationId: String,
                                @Query("messageId") messageId: Int?):
            Deferred<PaginationResponse<ChatMessage>>

    /**
     * count is an Int and always sent, while search and conversationId are each added only when
     * non-null, e.g. search "ann", conversationId null and count 20 yield ?search=ann&count=20.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(@Query("search") search: String?,
                          @Query("conversationId") conversationId: String?,
                          @Query("count") count: Int):
            Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(@Query("search") search: String?,
                           @Query("clientId") clientId: Int?,
                           @Query("count") count: Int):
            Deferred<PaginationResponse<NewUserConversationModel>>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * The delete takes the message id as a query parameter rather than a body, and the reply is
     * parsed as a ChatMessage.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

}
