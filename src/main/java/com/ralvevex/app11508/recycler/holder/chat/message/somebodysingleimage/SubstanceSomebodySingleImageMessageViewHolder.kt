/*
 * Substance variant of the image row: after the shared bind it tints the background of a container
 * around the image with the template's colour for other members' messages.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * Only this variant looks up container_image_message, so its layout must contain that view;
     * otherwise findViewById returns null.
     */
    private val containerImageMessage = root.findViewById<View>(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The tint comes after super.bind, which is the opposite order to the Blueberry image row,
        // where styling comes first.
        containerImageMessage.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
    }

}
