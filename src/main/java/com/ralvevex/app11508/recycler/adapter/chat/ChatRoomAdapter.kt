package com.ralvevex.app11508.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.ChatSeenModel
import com.ralvevex.app11508.model.chat.DateItem
import com.ralvevex.app11508.model.chat.ListItem
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11508.util.addNewDateMessageGroup
import com.ralvevex.app11508.util.getLastMessage
import com.ralvevex.app11508.util.getMessageBackgroundType
import com.ralvevex.app11508.util.isMessageFromNewDate
import com.ralvevex.app11508.view.audioplayer.AudioView
import org.greenrobot.eventbus.EventBus

/**
 * Rows of the chat room, newest first (the list is laid out reversed): each day's messages
 * followed by that day's DateItem. Own and other members' messages get the template's holder for
 * their kind (text, image, video, audio, file or location).
 */
class ChatRoomAdapter(private val menuController: MenuController,
                      private val messagesActionCallback: MessagesActionCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * What the rows of own messages report back to the chat room.
     */
    interface MessagesActionCallback {
        fun onRetryClicked(message: ChatMessage)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun selectMessage(adapterPosition: Int)

        /**
         * A message from somebody else arrived, so whoever typed it has stopped typing.
         */
        fun updateIsTyping()
    }

    val listItems: MutableList<ListItem> = mutableListOf()

    /**
     * randomIds of the messages whose attachment is still uploading.
     */
    private val uploadingMessageIds = HashSet<String>()
    private var selectedPosition = NO_SELECTION
    private var playingAudioView: AudioView? = null
    private var recyclerView: RecyclerView? = null

    private val onPlayPauseClickListener = object : AudioView.OnPlayPauseClickListener {
        override fun onPlayClicked(audioView: AudioView) {
            if (playingAudioView !== audioView) {
                playingAudioView?.stop()
            }
            playingAudioView = audioView
        }
    }

    override fun getItemCount() = listItems.size

    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        if (item !is ChatMessage) return VIEW_TYPE_DATE
        val kind = when {
            item.messageType == MessageType.LOCATION -> KIND_LOCATION
            else -> when (item.attachmentModel?.type ?: item.getFirstAttachment()?.type) {
                ServerAttachmentType.IMAGE -> KIND_IMAGE
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> KIND_VIDEO
                ServerAttachmentType.AUDIO -> KIND_AUDIO
                ServerAttachmentType.FILE -> KIND_FILE
                else -> KIND_TEXT
            }
        }
        return if (item.isOwn) kind else SOMEBODY_OFFSET + kind
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val template = menuController.getMainTemplate()
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DATE -> DateViewHolder(inflater.inflate(template.getChatRoomDateLayoutId(), parent, false))
            KIND_TEXT -> template.getChatRoomMyMessageViewHolder(menuController, parent, messagesActionCallback)
            KIND_IMAGE -> template.getChatRoomMySingleImageViewHolder(menuController, parent, messagesActionCallback)
            KIND_VIDEO -> template.getChatRoomMyVideoViewHolder(menuController, parent, messagesActionCallback)
            KIND_AUDIO -> template.getChatRoomMySingleAudioViewHolder(menuController, parent, messagesActionCallback)
            KIND_FILE -> template.getChatRoomMySingleFileViewHolder(menuController, parent, messagesActionCallback)
            KIND_LOCATION -> template.getChatRoomMyLocationViewHolder(menuController, parent, messagesActionCallback)
            SOMEBODY_OFFSET + KIND_TEXT -> SomebodyMessageViewHolder(
                    inflater.inflate(template.getChatRoomSomebodyMessageLayoutId(), parent, false), menuController)
            SOMEBODY_OFFSET + KIND_IMAGE -> template.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            SOMEBODY_OFFSET + KIND_VIDEO -> template.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            SOMEBODY_OFFSET + KIND_AUDIO -> template.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            SOMEBODY_OFFSET + KIND_FILE -> template.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            SOMEBODY_OFFSET + KIND_LOCATION -> template.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listItems[position]
        if (holder is DateViewHolder) {
            holder.bind(item as DateItem)
            return
        }
        val message = item as ChatMessage
        val backgroundType = getMessageBackgroundType(listItems, position)
        val isUploading = message.randomId != null && uploadingMessageIds.contains(message.randomId)
        when (holder) {
            is BaseMyMessageViewHolder -> holder.bind(message, backgroundType, position == selectedPosition)
            is BaseMySingleImageMessageViewHolder -> holder.bind(message, backgroundType, isUploading)
            is BaseMySingleVideoMessageViewHolder -> holder.bind(message, backgroundType, isUploading)
            is BaseMySingleAudioMessageViewHolder -> holder.bind(message, backgroundType, isUploading, onPlayPauseClickListener)
            is BaseMySingleFileMessageViewHolder -> holder.bind(message, backgroundType, isUploading)
            is BaseMyLocationMessageViewHolder -> holder.bind(message, backgroundType)
            is SomebodyMessageViewHolder -> holder.bind(message, backgroundType)
            is BaseSomebodySingleImageMessageViewHolder -> holder.bind(message, backgroundType)
            is BaseSomebodySingleVideoMessageViewHolder -> holder.bind(message, backgroundType)
            is BaseSomebodySingleAudioMessageViewHolder -> holder.bind(message, backgroundType, onPlayPauseClickListener)
            is BaseSomebodySingleFileMessageViewHolder -> holder.bind(message, backgroundType)
            is BaseSomebodyLocationMessageViewHolder -> holder.bind(message, backgroundType)
        }
    }

    fun stopPlaying() {
        playingAudioView?.stop()
        playingAudioView = null
    }

    /**
     * A page of consolidated items: the first page replaces the rows, a further (older) page is
     * appended after them.
     */
    fun addAll(items: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
            selectedPosition = NO_SELECTION
        }
        listItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * When an older page begins with the day the rows end with, the rows' last date header is
     * dropped: the page brings its own header for that day after its messages.
     */
    fun updateDates(items: List<ListItem>) {
        val lastDate = listItems.lastOrNull() as? DateItem ?: return
        val pageDates = items.filterIsInstance<DateItem>()
        if (pageDates.any { it.date == lastDate.date }) {
            listItems.removeAt(listItems.size - 1)
            notifyItemRemoved(listItems.size)
        }
    }

    /**
     * Drops messages that have nothing to show: no text, no location, no attachment and no file
     * being uploaded.
     */
    fun filterMessageAttachments() {
        val removed = listItems.removeAll {
            it is ChatMessage && it.body.isNullOrEmpty() && it.location == null &&
                    it.attachments.isNullOrEmpty() && it.attachmentModel == null
        }
        if (removed) {
            removeEmptyDates()
            notifyDataSetChanged()
        }
    }

    /**
     * Adds a message of this conversation unless it is already shown. A message with the randomId
     * of a shown one (its unsent or preview copy) replaces that copy. A new unsent message is
     * also stored for retry.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        if (message.conversationId != conversationId) return
        if (message.id != 0 && listItems.any { it is ChatMessage && it.id == message.id }) return
        if (replaceByRandomId(message)) return
        insertNewest(message)
        if (message.status == MessageStatus.NOT_SENT) {
            EventBus.getDefault().post(ChatRetryMessageEvent(message))
        }
        if (!message.isOwn) {
            messagesActionCallback.updateIsTyping()
        }
    }

    /**
     * Adds a local preview (for example a location being sent) as the newest message.
     */
    fun add(message: ChatMessage) {
        if (replaceByRandomId(message)) return
        insertNewest(message)
    }

    /**
     * Stored unsent messages, newest first, added unless already shown.
     */
    fun addNotSentMessages(messages: List<ChatMessage>) {
        for (message in messages.asReversed()) {
            if (listItems.none { it is ChatMessage && it.randomId != null && it.randomId == message.randomId }) {
                insertNewest(message)
            }
        }
    }

    fun addUploadingMessageId(randomId: String?) {
        randomId?.let { uploadingMessageIds.add(it) }
        notifyRandomIdChanged(randomId)
    }

    fun removeUploadingMessageId(randomId: String?) {
        randomId?.let { uploadingMessageIds.remove(it) }
        notifyRandomIdChanged(randomId)
    }

    /**
     * Own messages of this conversation up to the seen message id are marked SEEN.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        if (seenModel.conversationId != conversationId) return
        listItems.forEachIndexed { index, item ->
            if (item is ChatMessage && item.isOwn && item.status == MessageStatus.SENT && item.id <= seenModel.messageId) {
                item.status = MessageStatus.SEEN
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Selects one row (the own message whose actions are shown); -1 clears the selection.
     */
    fun selectItem(adapterPosition: Int) {
        val previous = selectedPosition
        selectedPosition = adapterPosition
        if (previous in listItems.indices) notifyItemChanged(previous)
        if (adapterPosition in listItems.indices) notifyItemChanged(adapterPosition)
    }

    /**
     * Puts the edited message in place of the row it was edited from, or of the row with its id.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        val position = if ((listItems.getOrNull(adapterPosition) as? ChatMessage)?.id == message.id) adapterPosition
                else listItems.indexOfFirst { it is ChatMessage && it.id == message.id }
        if (position < 0) return
        listItems[position] = message
        notifyItemChanged(position)
    }

    fun removeMessage(adapterPosition: Int) {
        if (adapterPosition !in listItems.indices) return
        listItems.removeAt(adapterPosition)
        removeEmptyDates()
        selectedPosition = NO_SELECTION
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The list follows the new message only when it stood at the newest one (not scrolled back).
     */
    private fun insertNewest(message: ChatMessage) {
        val isAtNewest = recyclerView?.canScrollVertically(1) == false
        val lastMessage = getLastMessage(listItems)
        if (lastMessage == null || isMessageFromNewDate(message, lastMessage)) {
            addNewDateMessageGroup(message, listItems)
            notifyItemRangeInserted(0, 2)
        } else {
            listItems.add(0, message)
            notifyItemInserted(0)
        }
        if (selectedPosition != NO_SELECTION) selectedPosition += if (listItems.getOrNull(1) is DateItem) 2 else 1
        // The previous newest message may change its bubble shape.
        notifyItemRangeChanged(0, minOf(listItems.size, NEIGHBOURS_TO_REFRESH))
        if (isAtNewest) recyclerView?.scrollToPosition(0)
    }

    private fun replaceByRandomId(message: ChatMessage): Boolean {
        val randomId = message.randomId ?: return false
        val position = listItems.indexOfFirst { it is ChatMessage && it.randomId == randomId }
        if (position < 0) return false
        listItems[position] = message
        notifyItemChanged(position)
        return true
    }

    private fun notifyRandomIdChanged(randomId: String?) {
        val position = listItems.indexOfFirst { it is ChatMessage && it.randomId != null && it.randomId == randomId }
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Removes date headers left without messages of their day (a header follows its day's
     * messages, so it is empty when it is first or follows another header).
     */
    private fun removeEmptyDates() {
        var index = 0
        while (index < listItems.size) {
            if (listItems[index] is DateItem && (index == 0 || listItems[index - 1] is DateItem)) {
                listItems.removeAt(index)
            } else {
                index++
            }
        }
    }

    companion object {
        private const val NO_SELECTION = -1
        private const val NEIGHBOURS_TO_REFRESH = 3
        private const val VIEW_TYPE_DATE = 0
        private const val KIND_TEXT = 1
        private const val KIND_IMAGE = 2
        private const val KIND_VIDEO = 3
        private const val KIND_AUDIO = 4
        private const val KIND_FILE = 5
        private const val KIND_LOCATION = 6
        private const val SOMEBODY_OFFSET = 10
    }
}
