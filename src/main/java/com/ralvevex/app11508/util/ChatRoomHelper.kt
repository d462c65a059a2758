/*
 * Shapes chat messages into the item list a chat room shows and styles each bubble.
 * consolidateMessages groups messages by the key getDate derives from createdOn and lays out the
 * newest group first, with each DateItem placed after its messages. addNewDateMessageGroup keeps
 * that same message-then-date order when a new group is added at the front.
 * getMessageBackgroundType reads a message's neighbours in that list to choose SINGLE, TOP, MIDDLE
 * or BOTTOM. That choice then drives setupMessageBackground and setupImageMsgBackground.
 */
package com.ralvevex.app11508.util

import android.view.View

import androidx.cardview.widget.CardView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.chat.DateItem
import com.ralvevex.app11508.model.chat.ListItem
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.MessageType
import com.ralvevex.app11508.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app11508.model.chat.chatmember.ChatMember
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.joooonho.SelectableRoundedImageView

import java.util.Date
import java.util.TreeMap

/**
 * The TreeMap keys come out in ascending order and are walked in reverse. For groups D1 < D2 the
 * result is the D2 messages, DateItem(D2), the D1 messages, DateItem(D1). Messages within a group
 * keep their input order.
 */
fun consolidateMessages(messages: List<ChatMessage>) = mutableListOf<ListItem>().apply {
    val messagesMap = groupDataIntoHashMap(messages)
    val keys = ArrayList(messagesMap.keys)
    for (i in keys.indices.reversed()) {
        val date = DateItem().apply { this.date = keys[i] }
        this.addAll(messagesMap[keys[i]]!!)
        this.add(date)
    }
}

/**
 * lastMessage is declared nullable, but the !! makes a non-null argument a precondition. The
 * result is true when getDate gives the two createdOn values different keys.
 */
fun isMessageFromNewDate(newChatMessage: ChatMessage, lastMessage: ChatMessage?): Boolean {
    val newDate = getDate(newChatMessage.createdOn)
    return newDate != getDate(lastMessage!!.createdOn)
}

/**
 * Returns the first item whose type is the chat-message type, or null when there is none. The cast
 * relies on that type marking a ChatMessage.
 */
fun getLastMessage(listItems: List<ListItem>) = listItems.firstOrNull { item -> item.type == CHAT_MESSAGE_ITEM_TYPE } as ChatMessage?

fun isExistMoreThenOneMessage(listItems: List<ListItem>) = !listItems.isEmptyOrNullCollection() && listItems.size > MIN_SIZE_OF_ITEMS_LIST

/**
 * Builds a local message for immediate display: 0 and the current time, NOT_SENT status, owned by
 * a CLIENT member with userId. conversationId must be non-null or the !! throws.
 */
fun getMessageForPreview(chatCreateMessage: ChatCreateMessage, attachmentModel: AttachmentModel?, messageType: MessageType, location: Location?, userId: Int): ChatMessage {
    return ChatMessage(0, System.currentTimeMillis(), true, MessageStatus.NOT_SENT, ChatMember(userId, MemberType.CLIENT), messageType, chatCreateMessage.conversationId!!, chatCreateMessage.randomId, chatCreateMessage.body, location, null, chatCreateMessage.members, attachmentModel)
}

/**
 * Reading the arguments in the library's left-top, right-top, left-bottom, right-bottom order, a
 * grouped bubble loses rounding on its own side. That is the right side for mine and the left side
 * for others. TOP flattens the upper corner, BOTTOM the lower and MIDDLE both.
 */
fun setupImageMsgBackground(menuController: MenuController, imageView: SelectableRoundedImageView, messageBackgroundType: BackgroundType, isMineMsg: Boolean) {
    with(menuController) {
        val cornerRadius = mainTemplate.getChatRoomImgCornerRadiusDp(this.activity)
        when (messageBackgroundType) {
            BackgroundType.SINGLE -> imageView
                .setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            BackgroundType.TOP -> if (isMineMsg) {
                imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, cornerRadius)
            } else {
                imageView.setCornerRadiiDP(0f, cornerRadius, cornerRadius, cornerRadius)
            }
            BackgroundType.BOTTOM -> if (isMineMsg) {
                imageView.setCornerRadiiDP(cornerRadius, cornerRadius, cornerRadius, 0f)

            } else {
                imageView.setCornerRadiiDP(cornerRadius, cornerRadius, 0f, cornerRadius)
            }
            BackgroundType.MIDDLE -> if (isMineMsg) {
                imageView.setCornerRadiiDP(cornerRadius, 0f, cornerRadius, 0f)
            } else {
                imageView.setCornerRadiiDP(0f, cornerRadius, 0f, cornerRadius)
            }
        }
    }
}

/**
 * Overload with no avatar, so only the background is set.
 */
fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType,
        messageView: View, isMineMsg: Boolean) {
    setupMessageBackground(menuController, backgroundType, messageView, null, isMineMsg)
}

fun setupMessageBackground(menuController: MenuController, backgroundType: BackgroundType,
        messageView: View, userLogo: CardView?, isMineMsg: Boolean) {
    // SINGLE and TOP always show the avatar when one is passed. MIDDLE and BOTTOM leave its
    // visibility to setUserPhotoVisibility.
    val mainTemplate = menuController.mainTemplate
    when (backgroundType) {
        BackgroundType.SINGLE -> {
            val bg = if (isMineMsg) mainTemplate.getChatRoomMineSingleBgDrawable() else mainTemplate.getChatRoomOtherSingleBgDrawable()
            messageView.setBackgroundResource(bg)
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.TOP -> {
            val bg = if (isMineMsg) mainTemplate.getChatRoomMineTopBgDrawable() else mainTemplate.getChatRoomOtherTopBgDrawable()
            messageView.setBackgroundResource(bg)
            userLogo?.visibility = View.VISIBLE
        }
        BackgroundType.MIDDLE -> {
            val bg = if (isMineMsg) mainTemplate.getChatRoomMineMiddleBgDrawable() else mainTemplate.getChatRoomOtherMiddleBgDrawable()
            messageView.setBackgroundResource(bg)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
        BackgroundType.BOTTOM -> {
            val bg = if (isMineMsg) mainTemplate.getChatRoomMineBottomBgDrawable() else mainTemplate.getChatRoomOtherBottomBgDrawable()
            messageView.setBackgroundResource(bg)
            mainTemplate.setUserPhotoVisibility(isMineMsg, userLogo)
        }
    }
}

/**
 * The item at position must be a ChatMessage or the cast throws. A neighbour counts as "same" only
 * if it is a chat message from the same owner id, so a DateItem neighbour breaks a group. Example:
 * for [A(u1), B(u1), DateItem], position 0 gives TOP and position 1 gives BOTTOM.
 */
fun getMessageBackgroundType(listItems: List<ListItem>, position: Int): BackgroundType {
    val leftNeighbor = listItems.getOrNull(position - 1)
    val rightNeighbor = listItems.getOrNull(position + 1)
    val currentMessageSenderId = (listItems[position] as ChatMessage).owner.id
    // Position 0 is TOP only when the next item continues the same sender. Otherwise it is SINGLE.
    if (leftNeighbor == null) {
        if (rightNeighbor == null) {
            return BackgroundType.SINGLE
        }
        val isRightMessageSameUser = rightNeighbor.type == CHAT_MESSAGE_ITEM_TYPE && (rightNeighbor as ChatMessage).owner.id == currentMessageSenderId
        if (isRightMessageSameUser) {
            return BackgroundType.TOP
        }
        return BackgroundType.SINGLE
    }
    // The last item with a left neighbour is TOP regardless of sender.
    if (rightNeighbor == null) {
        return BackgroundType.TOP
    }
    val isLeftMessageSameUser = leftNeighbor.type == CHAT_MESSAGE_ITEM_TYPE && (leftNeighbor as ChatMessage).owner.id == currentMessageSenderId
    val isRightMessageSameUser = rightNeighbor.type == CHAT_MESSAGE_ITEM_TYPE && (rightNeighbor as ChatMessage).owner.id == currentMessageSenderId
    if (!isLeftMessageSameUser && !isRightMessageSameUser) {
        return BackgroundType.SINGLE
    } else if (isLeftMessageSameUser && isRightMessageSameUser) {
        return BackgroundType.MIDDLE
    } else if (isLeftMessageSameUser) {
        return BackgroundType.BOTTOM
    }
    return BackgroundType.TOP
}

/**
 * Inserting the DateItem and then the message at index 0 leaves the message first, matching
 * consolidateMessages.
 */
fun addNewDateMessageGroup(message: ChatMessage, listItems: MutableList<ListItem>) {
    val date = DateItem().apply { this.date = getDate(message.createdOn) }
    listItems.add(0, date)
    listItems.add(0, message)
}

/**
 * TreeMap keeps the date keys sorted so consolidateMessages can walk them in order. Each list
 * keeps messages in input order.
 */
private fun groupDataIntoHashMap(chatMessages: List<ChatMessage>): TreeMap<Date, MutableList<ChatMessage>> {
    val groupedHashMap = TreeMap<Date, MutableList<ChatMessage>>()
    for (chatMessage in chatMessages) {
        val date = getDate(chatMessage.createdOn)
        if (groupedHashMap.containsKey(date)) {
            groupedHashMap[date]?.add(chatMessage)
        } else {
            val list = ArrayList<ChatMessage>()
            list.add(chatMessage)
            groupedHashMap[date] = list
        }
    }
    return groupedHashMap
}

// list item type of a chat message
private const val CHAT_MESSAGE_ITEM_TYPE = 1

// minimum two not null object (0, 1 - date and last message)
private const val MIN_SIZE_OF_ITEMS_LIST = 2

// Receiver forms of the helpers above, as the chat room calls them.
@JvmName("consolidateMessagesOf")
fun List<ChatMessage>.consolidateMessages() = consolidateMessages(this)

@JvmName("getLastMessageOf")
fun List<ListItem>.getLastMessage() = getLastMessage(this)

@JvmName("isExistMoreThenOneMessageOf")
fun List<ListItem>.isExistMoreThenOneMessage() = isExistMoreThenOneMessage(this)

@JvmName("getMessageForPreviewOf")
fun ChatCreateMessage.getMessageForPreview(attachmentModel: AttachmentModel?, messageType: MessageType, location: Location?, userId: Int) =
        getMessageForPreview(this, attachmentModel, messageType, location, userId)
