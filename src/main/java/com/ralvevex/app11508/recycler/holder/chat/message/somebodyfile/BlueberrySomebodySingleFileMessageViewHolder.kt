/*
 * Incoming single-file message row. After the shared binding, which also sets the tap listeners,
 * it tints the bubble with the template's colour for other people's messages.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {

    /**
     * The only change from the shared binding is the bubble colour, applied once that binding is
     * done.
     */
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Tinted after super.bind, which sets the bubble background.
        messageContainer.background.colorizeDrawable(
                menuController.getMainTemplate().getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
