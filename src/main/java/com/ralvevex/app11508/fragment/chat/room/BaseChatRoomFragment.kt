/*
 * Runs one chat conversation screen. It loads messages page by page through a presenter, shows
 * them in a reversed list, and sends new, edited, retried, attachment and location messages.
 * onCreate reads the ChatConversationData argument and the MenuController. onViewCreated then
 * builds the presenter and views, and either asks for the admin conversation or loads the first
 * page. Presenter callbacks update the adapter and the shared messageToSend and editMessage state,
 * while EventBus subscriptions active between onStart and onStop bring in incoming messages,
 * typing notices and seen receipts. onResume and onPause swap the conversation between
 * unregistered and registered with the presenter, and subclasses supply the toolbar setup and
 * title.
 */
package com.ralvevex.app11508.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import com.ralvevex.app11508.model.chat.ChatIsTypingModel
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app11508.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app11508.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app11508.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app11508.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app11508.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app11508.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app11508.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.UploadedFileModel
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.recycler.RecyclerTopScrolledListener
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11508.service.ChatService
import com.ralvevex.app11508.util.AdjustKeyboardUtil
import com.ralvevex.app11508.util.consolidateMessages
import com.ralvevex.app11508.util.getLastMessage
import com.ralvevex.app11508.util.getMessageForPreview
import com.ralvevex.app11508.util.isExistMoreThenOneMessage
import com.ralvevex.app11508.util.openMapApplication
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setInputAdjustResize
import com.ralvevex.app11508.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app11508.util.extension.android.showKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.listener.SimpleTextWatcher
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.view.ChatBottomPicker
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Collections

/**
 * Requires a MenuActivity host and a CHAT_CONVERSATION_DATA argument: onCreate casts the activity,
 * and onViewCreated reads conversationData and menuController, which stay uninitialized without
 * the argument.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    companion object {
        /**
         * How long the typing indicator stays up after a typing notice; given to the shared
         * executor below.
         */
        private const val SHOW_IS_TYPING_DURATION = 4000 // milliseconds
        /**
         * Minimum gap between outgoing typing notices: after a notice at t=0, keystrokes up to
         * t=3000 send nothing, and the first keystroke after that sends again.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000 // milliseconds
        val TAG: String = BaseChatRoomFragment::class.java.simpleName
        private const val FIRST_ITEM_POSITION = 0
        /**
         * Lives in the companion, so a single executor is shared by every instance of this
         * fragment and its subclasses.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        private const val DEFAULT_ZOOM_LEVEL = 17f

        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            return Bundle().apply {
                putParcelable(BaseChatRoomFragment.CHAT_CONVERSATION_DATA, conversationData)
            }
        }
    }

    /**
     * Set in onCreate only when the argument is present; shared with the presenter, the adapter
     * and the bottom picker.
     */
    protected lateinit var menuController: MenuController
    protected val toolbar by view<Toolbar>(R.id.toolbar)

    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    private val isTypingView by view<View>(R.id.is_typing)
    private val bottomPicker by view<ChatBottomPicker>(R.id.chat_bottom_picker_container)
    protected val messageEdit by view<EditText>(R.id.message_et)
    /**
     * Created in onViewCreated because it needs the activity and the current view, so each new
     * view gets its own instance.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * Its conversationId changes in place when a first message creates the conversation or the
     * admin conversation arrives, and every later call reads the new id.
     */
    private lateinit var conversationData: ChatConversationData
    /**
     * The most recent outgoing message; onMessageSentError rebuilds a retry copy from it, and
     * onUploadSuccess sends it with the uploaded file attached.
     */
    private lateinit var messageToSend: ChatCreateMessage
    private var account: Account? = null
    /**
     * Last page received; isNeedToLoadMore reads its data and isLast.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    /**
     * Time of the last typing notice sent, in epoch milliseconds; starting at 0 lets the first
     * keystroke send one.
     */
    private var sentIsTypingTime = 0L
    private lateinit var presenter: ChatRoomContract.Presenter
    /**
     * Non-null means the next send click edits this message instead of creating one; clearMessage
     * and the upload callbacks reset it.
     */
    private var editMessage: ChatMessage? = null
    /**
     * Adapter position of the message being edited, used by onMessageEditSuccess to replace it.
     */
    private var editMessagePosition = 0
    /**
     * True between onResume and onPause; onMessageSentSuccess uses it to choose between
     * unregistering and registering a newly created conversation.
     */
    private var isFragmentVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onPrepareOptionsMenu to run, which hides the activity's menu group.
        setHasOptionsMenu(true)
        arguments?.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)?.let {
            conversationData = it
            menuController = activity as MenuActivity
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        // Created per view rather than in onCreate; getPresenter returns this field, so it must
        // not be called before this point.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()
        // Returning false leaves the touch unconsumed, so it still reaches the views underneath;
        // each touch can trigger a seen request.
        overlay.setOnTouchListener { _, _ ->
            onUserInteraction()
            false
        }
        placeholder.setColor(menuController.getBrandColor())
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        messageEdit.showKeyboard()
        ChatService.tryConnect(context)
        // The == true check handles a nullable flag. A new conversation with an admin first asks
        // the presenter for the admin conversation; every other case loads the first page, and
        // with no id that only shows the placeholder text.
        if (!conversationData.hasConversationId &&
                conversationData.isPendingUserAdmin == true) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private val overlay by view<FrameLayout>(R.id.overlay)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter

    private fun initRecycler() {
        // reverseLayout is true, so adapter position 0 sits at the bottom. Scrolling to
        // FIRST_ITEM_POSITION shows the newest end, and the last position is the top of the
        // screen.
        linearLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        // This fragment is passed to the listener as its callback target.
        recycler.addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this))
        recycler.adapter = chatAdapter
        recycler.addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
    }

    internal abstract fun initToolbar()

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.fragment = this
        bottomPicker.menuController = this.menuController
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Also caches the current page in messageList and lastItemIndex, which loadMoreItems needs, so
     * this check must run before it. With a 20-message page, lastItemIndex becomes 19, and the
     * next request is anchored on that message's id.
     */
    override fun isNeedToLoadMore(): Boolean {
        chatMessagePaginationResponse?.let {
            val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
            messageList = it.data
            lastItemIndex = messageList.size - 1
            // Another page is loaded only when no request is in flight, the server has not marked
            // the page as last, and the last visible position equals the last adapter position.
            return !isLoading && !it.isLast && lastPosition == chatAdapter.itemCount - 1
        }
        return false
    }

    /**
     * Holds only the latest page, not the whole adapter; assigned solely in isNeedToLoadMore.
     */
    private lateinit var messageList: List<ChatMessage>
    private var lastItemIndex = 0
    /**
     * Set when a page request starts; cleared by onMessagesReceived, onMessagesReceivedError and
     * onRefresh, so a failed request does not block later paging.
     */
    private var isLoading = false

    override fun loadMoreItems() {
        isLoading = true
        // Passes the id of the last message of the current page as the anchor for the next, older
        // page.
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The picker's state goes into the same bundle that onActivityCreated restores from.
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored here, after onViewCreated, so the picker view already exists.
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onDestroyView() {
        // Stops the adapter's playback before the views it uses are torn down.
        chatAdapter.stopPlaying()
        super.onDestroyView()
    }

    /**
     * Locks the input and the send button while a send or edit request is in flight; clearMessage
     * undoes both.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.hideKeyboard()
        bottomPicker.setSendButtonEnable(false)
    }

    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()
        // A first message in a new conversation brings its conversationId back from the server.
        // The new id is then unregistered while the screen is visible and registered otherwise,
        // matching what onResume and onPause do for existing ids.
        if (!conversationData.hasConversationId) {
            conversationData.conversationId = message.conversationId
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationData.conversationId)
            } else {
                presenter.registerChat(conversationData.conversationId)
            }
        }
        // The sent message may have come from the stored not-sent list, which is why it is removed
        // there before being added to the list.
        presenter.removeNotSentMessageIfNeed(message)
        // Uses the add-if-absent path, because the same message can also arrive through
        // onChatMessageReceived.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        // Clears the selection made when the user picked the message to edit, then replaces the
        // item at the position saved in editMessage.
        chatAdapter.selectItem(RecyclerView.NO_POSITION)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        // Subscriber methods below receive events only between onStart and onStop.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        // Leaving edit mode here makes the next send click create a new message.
        editMessage = null
    }

    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        // The retry copy is rebuilt from the last messageToSend. A set location makes it LOCATION;
        // otherwise it is SIMPLE. Signed out there is no own message to keep (the 401 leads to sign-in).
        val accountId = account?.id ?: return
        val messageType = if (messageToSend.location != null) MessageType.LOCATION else MessageType.SIMPLE
        val message = messageToSend.createMessageToRetry(accountId, messageType)
        // The retry copy goes into the list with the add-if-absent path, under the current
        // conversation id.
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        // The uploaded file is stored on the model first, because attachUploadedFilesToModel reads
        // it back from there.
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        context!!.showErrorToast(errorId, errorMsg)
        // Upload does not lock the text field, so only the send button needs re-enabling.
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        // Reverses the caller's list in place before handing it to the adapter.
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    private fun enableMessageEdit(isEnable: Boolean) {
        // Disabled state greys the text and removes clickability and focus, so nothing can be
        // typed while a request is in flight.
        val color = if (isEnable) resources.getColor(android.R.color.black)
                else resources.getColor(R.color.edit_text_color_disabled)
        messageEdit.setTextColor(color)
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // While the screen is showing, its conversation is unregistered with the presenter;
        // onPause registers it again.
        isFragmentVisible = true
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        activity?.setInputAdjustResize()
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        // Stops the refresh spinner, playback and keyboard so none of them carries over while the
        // screen is paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter.stopPlaying()
        activity?.hideKeyboard()
        activity?.setInputHiddenAdjustPan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        // The picker is closed after every result, whatever the request code.
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId loads the newest page, and an id loads the page anchored on it. Without a
     * conversation id, no request is made and only the placeholder text is shown.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        // A null conversation means none exists yet, so the empty placeholder is shown until a
        // first message creates one.
        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    /**
     * Runs in a fixed order: merge messages, update dates, add to the adapter, filter attachments,
     * then scroll. After that it sends the pending initial message, marks items seen and loads
     * locally stored unsent messages. The response is stored before the empty check, so paging
     * state stays current even for an empty page.
     */
    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        chatMessagePaginationResponse = paginationResponse
        val messageList = paginationResponse.data
        // An empty page returns before trySendInitialMessage, so the initial message is sent only
        // after a non-empty load.
        if (messageList == null || messageList.isEmpty()) {
            placeholder.showText()
            return
        }
        val messages = messageList.consolidateMessages()
        chatAdapter.updateDates(messages)
        chatAdapter.addAll(messages, isPagination)
        chatAdapter.filterMessageAttachments()
        // Only a fresh load jumps to the newest message; a loaded older page keeps the user's
        // scroll position.
        scrollToFirstItem(isPagination)
        trySendInitialMessage()
        val listItems = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
        presenter.tryGetNotSentMessages(conversationData.conversationId)
    }

    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        val initialMessage = conversationData.initialMessage
        initialMessage?.let {
            sendInitialMessage(it)
            // Cleared after sending, so later pages and refreshes do not send it again.
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Precedence: an existing conversation id wins, then a pending user id, then the admin flag.
     * For example, data with both an id and a pendingUserId yields a conversation message. Data
     * matching none of these throws IllegalStateException.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        return when {
            conversationData.hasConversationId -> {
                conversationMessage(conversationData.conversationId, messageText)
            }
            conversationData.hasPendingUserId -> {
                initialWithClients(listOf(conversationData.pendingUserId), messageText)
            }
            conversationData.isPendingUserAdmin == true -> {
                initialWithAdmin(messageText)
            }
            else -> {
                throw IllegalStateException("Incorrect ChatConversationData!")
            }
        }
    }

    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        val attachment = initialMessage.attachment
        attachment?.let {
            // The single attachment becomes a one-element list on the outgoing message.
            messageToSend.attachments = arrayListOf(it)
        }
        sendMessage(messageToSend)
    }

    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        // Changes the body on the held ChatMessage object itself before sending it.
        editMessage?.let { it.body = messageText }
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Builds exactly one ServerAttachment. Its file fields are copied only when an uploaded file
     * is present, and its type is always set. It replaces any attachments already on
     * messageToSend, then drops the uploading marker registered in onUriReceived and sends the
     * message.
     */
    private fun attachUploadedFilesToModel(attachmentModel: AttachmentModel) {
        val attachmentList = mutableListOf<ServerAttachment>()
        val uploadedFile = attachmentModel.uploadedFile
        val attachment = ServerAttachment()
        uploadedFile?.let {
            attachment.fileName = it.fileName
            attachment.thumbnail = it.thumbnail
            attachment.displayName = it.displayName
        }
        attachment.type = attachmentModel.type
        attachmentList.add(attachment)
        messageToSend.attachments = attachmentList
        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        // Sends a seen request on a touch only when more than one message is listed and the last
        // one is not yet SEEN, so repeated touches do not repeat the request.
        if (listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            if (lastMessage != null && lastMessage.status != MessageStatus.SEEN) {
                presenter.sendSeenRequest(listItems, conversationData)
            }
        }
    }

    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            super.afterTextChanged(editable)
            // The timestamp updates only after a notice is actually sent. A conversation still
            // without an id therefore checks again on every keystroke and sends once it gets an
            // id.
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL) {
                if (conversationData.hasConversationId) {
                    presenter.sendIsTyping(conversationData.conversationId)
                    sentIsTypingTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        // Notices for other conversations are ignored.
        if (isTyping.conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            // Hands the hide action to the shared executor, which was built with
            // SHOW_IS_TYPING_DURATION.
            IS_TYPING_EXECUTOR.runPending {
                isTypingView.setVisible(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        val coordinates = event.coordinates
        // Opens the external map app at the event's coordinates with zoom level 17.
        openMapApplication(DEFAULT_ZOOM_LEVEL, coordinates.latitude, coordinates.longitude)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        // Passes the current conversation id so the adapter can decide whether the message belongs
        // in this list.
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        chatAdapter.markSeenMessages(e.seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        // The presenter stores the retry message; nothing is sent from here.
        presenter.saveRetryMessage(e.getRetryMessage())
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Clears isLoading so a pull-to-refresh is never blocked by a paging request still marked
        // in flight.
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the host activity's menu group while this chat is open.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        // Rebuilds messageToSend from the failed message, so a further failure creates its retry
        // copy from this one.
        messageToSend = fromChatMessage(message)
        sendMessage(messageToSend)
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        // Enters edit mode: the position is kept for onMessageEditSuccess, and the old body is put
        // in the field so the next send click goes to the edit path.
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        // Removes the item at the position passed to removeMessage when the delete was requested.
        chatAdapter.removeMessage(adapterPosition)
    }

    override fun updateIsTyping() {
        // Hides the indicator at once instead of waiting for the executor, then reports the listed
        // messages as seen.
        isTypingView.visibility = View.GONE
        val listItems = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        // Checks in order: an empty text shows a hint toast, edit mode edits, and anything else is
        // sent as a new message.
        if (message.isEmpty()) {
            context!!.showToast(R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
        } else if (editMessage != null) {
            editMessage(message)
        } else {
            messageToSend = createMessageToSend(message)
            sendMessage(messageToSend)
        }
    }

    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        // messageToSend gets an empty body here. The preview is built only to register its
        // randomId as uploading, and onUploadSuccess later sends whatever messageToSend holds at
        // that time. account!! throws when no account was restored.
        messageToSend = createMessageToSend("")
        val previewMessage = messageToSend.getMessageForPreview(attachmentModel,
                MessageType.SIMPLE, null, account!!.id)
        chatAdapter.addUploadingMessageId(previewMessage.randomId)
        presenter.upload(attachmentModel)
    }

    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        // A location message carries the location and an empty attachment list.
        messageToSend = createMessageToSend("").apply {
            location = receivedLocation
            attachments = arrayListOf()
        }
        val previewMessage = messageToSend.getMessageForPreview(null,
                MessageType.LOCATION, receivedLocation, account!!.id)
        // The preview is shown directly, and the request goes straight to the presenter without
        // onMessageSending, so the input stays unlocked.
        chatAdapter.add(previewMessage)
        presenter.requestSendMessage(messageToSend)
    }
}
