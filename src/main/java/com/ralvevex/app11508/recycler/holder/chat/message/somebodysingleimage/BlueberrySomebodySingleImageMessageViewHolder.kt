/*
 * Blueberry variant of the image row: it styles the image's background with
 * setupImageMsgBackground, then runs the shared bind.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Styling runs before super.bind here, so the base bind's avatar, image and listener setup
        // comes after the background is set.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }

}
