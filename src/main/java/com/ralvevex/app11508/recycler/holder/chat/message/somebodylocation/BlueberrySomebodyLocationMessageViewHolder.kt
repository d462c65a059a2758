/*
 * Incoming location row with a map picture. After the shared binding it tints the bubble with the
 * template's colour. It then loads a map image, built from the message's location, into its own
 * image view.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.getGoogleMapLink

/**
 * Shows a map image of the location above the address.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.location_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        messageContainer.background.colorizeDrawable(
                menuController.getMainTemplate().getChatRoomSomebodyMessageBackgroundColor(menuController))
        // Without a location no map is requested, and the image view is left as it is.
        model.location?.let { chatLocation ->
            menuController.getImageDownloader().downloadSimpleImage(getGoogleMapLink(chatLocation),
                    R.drawable.image_placeholder, mapIv)
        }
    }
}
