/*
 * A themed variant that runs the base bind first and then tints the video container's background
 * drawable with the template's color for other members' messages. The tint is reapplied on every
 * bind, because a recycled holder keeps the same container view.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        colorizeDrawable(videoContainer.background, menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
