/*
 * Blueberry-style variant of the own-location row. After the shared binding it tints the container
 * background with the brand color and loads a map image for the location. It also adds a remove
 * button to the base listeners.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.util.getGoogleMapLink
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View, menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This runs after super.bind, so the tint is applied once the shared background setup is
        // done.
        messageContainer.background.colorizeDrawable(menuController.brandColor)

        // With no location, no map image is requested and mapIv keeps whatever it already shows.
        model.location?.let { chatLocation ->
            val locationUrl = getGoogleMapLink(chatLocation)
            menuController.imageDownloader.downloadSimpleImage(locationUrl, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        // adapterPosition is read when the click happens, not at bind time, so removeMessage gets
        // the row's position at that moment.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }

}
