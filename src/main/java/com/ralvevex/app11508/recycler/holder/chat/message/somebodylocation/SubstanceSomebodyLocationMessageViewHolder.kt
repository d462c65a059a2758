/*
 * Incoming location row with an icon. After the shared binding it tints the bubble with the
 * template's colour for other people's messages. It then tints the icon beside the address with
 * the brand colour.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

/**
 * Shows a location icon beside the address, tinted with the brand colour.
 */
class SubstanceSomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        messageContainer.background.colorizeDrawable(
                menuController.getMainTemplate().getChatRoomSomebodyMessageBackgroundColor(menuController))
        // The icon gets the brand colour, separate from the bubble's template colour.
        locationIcon.drawable.colorizeDrawable(menuController.getBrandColor())
    }
}
