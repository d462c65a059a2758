/*
 * Binds a chat message from another member that carries a single video. It loads the owner's
 * avatar and the first attachment's thumbnail through the menu controller's image downloader,
 * shows the creation time, and then sets click handlers. Subclasses override bind to add theme
 * styling before or after calling this version, and CallSuper requires them to call it. Both click
 * handlers capture the bound model, so each rebind replaces them with handlers for the new
 * message.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    /**
     * Views are looked up once per holder and reused on every bind as RecyclerView recycles the
     * holder.
     */
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val videoContainer = root.findViewById<View>(R.id.preview_placeholder)
    protected val imageMessage = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        with(model) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(userLogo, owner.imageName, R.drawable.placeholder_user_image)
            menuController.imageDownloader
                    .downloadArtyGeekImage(imageMessage, getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
            messageDate.text = getDefaultTime(createdOn)
        }
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            with(model.owner) {
                // Only owners of type CLIENT open a profile, so tapping the avatar of any other
                // member type does nothing.
                if (memberType == MemberType.CLIENT) {
                    menuController.navigationController
                            .goProfile(id)
                }
            }
        }

        imageMessage.setOnClickListener {
            with(model.getFirstAttachment()) {
                menuController.navigationController
                        .goVideoFullScreen(imageMessage, this?.thumbnail, this?.fileName!!)
            }
        }
    }
}
