/*
 * Defines how the chat room screen and its presenter talk to each other. The presenter handles the
 * admin conversation, paged message loading, attachment upload, unsent messages kept for retry,
 * sending, editing, deleting, seen and typing signals, and chat registration. The view gets
 * outcomes through matching callbacks, with most errors as an optional id and message. It also
 * takes adapter message actions, bottom picker clicks, swipe-to-refresh and drawer options.
 */
package com.ralvevex.app11508.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.ListItem
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.file.UploadedFileModel
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatRoomAdapter.MessagesActionCallback, ChatBottomPicker.OnPickerItemsClickListener,
            SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)

        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)

        /**
         * isPagination mirrors the parameter of the same name on getConversationMessages.
         */
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)

        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)

        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        /**
         * Takes a mutable list of unsent messages, the counterpart of tryGetNotSentMessages.
         */
        fun addNotSentMessages(chatMessages: MutableList<ChatMessage>)

        /**
         * Gets the adapter position that was given to removeMessage, which tells it which row the
         * deletion refers to.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)

        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)

        fun onMessageSentSuccess(message: ChatMessage)

        /**
         * Unlike the other error callbacks, this one has no error id or message.
         */
        fun onMessageSentError()

        fun onMessageEditSuccess(message: ChatMessage)
    }

    /**
     * Members are internal, so only code in the same module can call them.
     */
    abstract class Presenter : BasePresenter() {
        internal abstract fun requestConversationWithAdmin()

        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)

        internal abstract fun upload(attachment: AttachmentModel)

        internal abstract fun cancelUpload()

        internal abstract fun tryGetNotSentMessages(chatId: String?)

        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)

        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)

        internal abstract fun requestSendMessage(message: ChatCreateMessage)

        internal abstract fun requestEditMessage(message: ChatMessage?)

        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)

        internal abstract fun registerChat(chatId: String?)

        internal abstract fun unregisterChat(chatId: String?)

        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)

        internal abstract fun sendIsTyping(conversationId: String?)
    }
}
