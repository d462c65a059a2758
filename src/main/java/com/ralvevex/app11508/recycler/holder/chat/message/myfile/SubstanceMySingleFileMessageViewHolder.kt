/*
 * Substance variant of the own-file message row. It keeps the base binding and adds the owner's
 * avatar. It adds no listeners of its own, so taps behave as in the base class.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
): BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // Runs after super.bind and passes the owner's imageName, with placeholder_user_image, to
        // the image downloader for userLogo.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
            model.owner.imageName, R.drawable.placeholder_user_image)
    }

}
