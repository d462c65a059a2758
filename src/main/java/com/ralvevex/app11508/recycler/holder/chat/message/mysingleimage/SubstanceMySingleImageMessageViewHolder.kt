/*
 * Substance variant of the user's image row: after the base binding it loads the message owner's
 * avatar and keeps the base listeners as they are.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Reloaded on every bind so a recycled row shows this owner's avatar, with the user
        // placeholder as fallback.
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
