/*
 * Adds a swipe layout and a remove button to the base video message. bind runs the base binding,
 * turns swiping off and styles the image background as the user's own message. setListeners adds
 * the remove action to the base click and retry listeners.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)

        // Swiping is switched off on every bind, whatever the message or upload state.
        swipeLayout.setSwipeEnabled(false)

        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, isMineMsg = true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        // adapterPosition is read when the click happens, not at bind time. The index passed is
        // the holder's position at that moment.
        removeBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
