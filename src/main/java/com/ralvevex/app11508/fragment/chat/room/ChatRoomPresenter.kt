/*
 * Connects a chat room screen to the chat and file repositories, the notification handler and a
 * local table of unsent messages. Each request passes the presenter's coroutineContext to a
 * repository call, along with success and error callbacks that forward the results to the view.
 * The repositories are read once from the menu controller at construction. The retry-message table
 * is created lazily by whichever of three methods needs it first, and is then handed to
 * addCloseable. Uploads pick a file-repository call based on the attachment type.
 */
package com.ralvevex.app11508.fragment.chat.room

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ChatRepository
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.component.notification.NotificationHandler
import com.ralvevex.app11508.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app11508.model.chat.ChatSeenModel
import com.ralvevex.app11508.model.chat.ConversationId
import com.ralvevex.app11508.model.chat.ListItem
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.util.getLastMessage
import com.ralvevex.app11508.util.isExistMoreThenOneMessage

class ChatRoomPresenter constructor(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {

    private val chatRepository: ChatRepository
    private val fileRepository: FileRepository
    private val notificationHandler: NotificationHandler
    /**
     * Stays null until saveRetryMessage, tryGetNotSentMessages or removeNotSentMessageIfNeed first
     * runs; each of those repeats the same create-and-register check, so only one instance is ever
     * made.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    init {
        this.chatRepository = menuController.chatRepository
        this.fileRepository = menuController.fileRepository
        this.notificationHandler = menuController.notificationHandler
    }

    public override fun registerChat(chatId: String?) {
        chatId?.let { notificationHandler.registerChat(it) }
    }

    public override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }

    /**
     * A null conversationId throws NullPointerException at the !! before any request is made.
     * isPagination is not sent to the repository; it is handed back to the view unchanged along
     * with the received messages.
     */
    public override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        chatRepository.getConversationMessages(conversationId!!,
                messageId,
                coroutineContext,
                { view.onMessagesReceived(it, isPagination) },
                view::onMessagesReceivedError)
    }

    public override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext,
                { view.onConversationWithAdminReceived(it) },
                view::onConversationWithAdminReceivedError)
    }

    /**
     * The error callback ignores both of its arguments, so the view is only told that sending
     * failed, not why.
     */
    public override fun requestSendMessage(message: ChatCreateMessage) {
        chatRepository.sendMessage(message,
                coroutineContext,
                { view.onMessageSentSuccess(it) },
                { _, _ -> view.onMessageSentError() })
    }

    /**
     * A null message throws at the !! before any request is made. A failed edit reports through
     * the same onMessageSentError as a failed send.
     */
    public override fun requestEditMessage(message: ChatMessage?) {
        chatRepository.editMessage(message!!,
                coroutineContext,
                { view.onMessageEditSuccess(it) },
                { _, _ -> view.onMessageSentError() })
    }

    /**
     * The message is stored under its own conversationId, which is the key that
     * tryGetNotSentMessages later uses to list a chat's unsent messages.
     */
    public override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    /**
     * Both callbacks are empty, so neither the result nor any failure of the typing notice reaches
     * the view.
     */
    public override fun sendIsTyping(conversationId: String?) {
        chatRepository.sendIsTyping(ConversationId(conversationId),
                coroutineContext,
                {},
                { _, _ ->})
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId),
                coroutineContext,
                {},
                { _, _ -> })
    }

    public override fun cancelUpload() {
        onDestroy()
    }

    public override fun upload(attachment: AttachmentModel) {
        // Any attachment type other than the four listed throws IllegalArgumentException without a
        // message, and no upload starts.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    public override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        // The stored messages for chatId are copied into a new mutable list before being passed to
        // the view.
        view.addNotSentMessages(retryMessageRepository!!.toValuesList(chatId).toMutableList())
    }

    public override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }
        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // Both checks must pass. If they do, the id of the item returned by getLastMessage is
        // reported as seen; if that returns null, nothing is sent.
        if (conversationData.hasConversationId && listItems.isExistMoreThenOneMessage()) {
            listItems.getLastMessage()?.let {
                sendSeen(conversationData.conversationId!!, it.id)
            }
        }
    }

    /**
     * Only the message id goes to the repository. adapterPosition is captured here and passed back
     * to the view on success.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        chatRepository.deleteMessage(message.id,
                coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                view::onDeleteMessageFail)
    }

    /**
     * Only the first item of the result reaches the view. An empty result calls neither
     * onUploadSuccess nor onUploadError, so the view gets no reply. The video, audio and file
     * uploads below follow the same pattern.
     */
    private fun uploadImage(attachment: AttachmentModel) {
        fileRepository.uploadImage(attachment.fileUri,
                coroutineContext,
                { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                view::onUploadError)
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        fileRepository.uploadVideo(attachment.fileUri,
                coroutineContext,
                { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                view::onUploadError)
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        fileRepository.uploadAudio(attachment.fileUri,
                coroutineContext,
                { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                view::onUploadError)
    }

    private fun uploadFile(attachment: AttachmentModel) {
        fileRepository.uploadFile(attachment.fileUri,
                coroutineContext,
                { if (it.isNotEmpty()) view.onUploadSuccess(it.first(), attachment) },
                view::onUploadError)
    }
}
