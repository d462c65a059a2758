/*
 * Substance-style variant of the user's text message row, where selecting a row shows an edit
 * button. Bind loads the owner's avatar and shows the edit button only when isSelected is true.
 * Taps on the text or on the row call selectMessage, which reports the row to the adapter
 * callback. Tapping edit hides the button and asks for the message to be edited.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View, menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, model.owner.imageName,
                R.drawable.placeholder_user_image)
        editMessageBtn.setVisible(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        messageTv.setOnClickListener { selectMessage() }
        root.setOnClickListener { selectMessage() }
        editMessageBtn.setOnClickListener {
            // The button is hidden before the callback, so a later tap on the row sends the
            // position again instead of -1.
            editMessageBtn.setVisible(false)
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    private fun selectMessage() {
        // If the edit button is visible, -1 is sent instead of a position. Otherwise the current
        // adapterPosition is sent: for example, a row at position 4 with a hidden button sends 4.
        val messagePosition = (if (editMessageBtn.isVisible()) -1 else adapterPosition)
        onMessageItemClicked.selectMessage(messagePosition)
    }

}
