/*
 * A themed variant that styles the message image background before delegating to the base bind.
 * The background is set from the current background type, with false passed, before the avatar,
 * thumbnail and date are loaded.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
