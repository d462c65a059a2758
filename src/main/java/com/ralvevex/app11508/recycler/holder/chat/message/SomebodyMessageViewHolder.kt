/*
 * Binds a chat message from another member into a row. It styles the bubble through the shared
 * MenuController, loads the sender's image, shows the body text and time, and makes the avatar
 * open a profile for client members. All views are looked up once in the constructor. bind refills
 * them and re-attaches the listener each time the holder is reused.
 */
package com.ralvevex.app11508.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.setupMessageBackground
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible

class SomebodyMessageViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        // Runs after setupMessageBackground so the tint goes onto whatever background that call
        // leaves on the container.
        messageContainer.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
            model.owner.imageName, R.drawable.placeholder_user_image)

        // A null or empty body hides the text view, and its text is only written when the view is
        // shown.
        messageTv.setVisible(!model.body.isNullOrEmpty())

        if (messageTv.isVisible()) {
            messageTv.text = model.body
        }
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            // Only CLIENT owners navigate to a profile. A tap on any other member type does
            // nothing.
            model.owner.let {
                if (it.memberType == MemberType.CLIENT) {
                    menuController.navigationController.goProfile(it.id)
                }
            }
        }
    }

}
