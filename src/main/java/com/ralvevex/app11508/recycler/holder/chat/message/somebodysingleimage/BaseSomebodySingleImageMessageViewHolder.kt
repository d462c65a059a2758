/*
 * Binds a chat message from another member that carries one image. bind loads the sender's avatar
 * and the first attachment's image through the shared image downloader, each with its own
 * placeholder, then shows the time and sets the tap listeners. Subclasses must call this bind (it
 * is marked CallSuper). No background styling happens here; each subclass does its own, either
 * before or after this call.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val imageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageName = model.owner.imageName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, imageName, R.drawable.placeholder_user_image)
        // This is null when the message has no first attachment, and it is passed to the
        // downloader unchanged.
        val attachmentFileName = getFirstAttachment(model)?.fileName
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachmentFileName, R.drawable.image_placeholder)
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            model.owner.takeIf { it.memberType == MemberType.CLIENT }?.let { owner ->
                menuController.navigationController.goProfile(owner.id)
            }
        }
        // The attachment is looked up again at tap time from the model captured at this bind. The
        // image view goes to the full-screen navigation along with the file name.
        imageView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(imageView, getFirstAttachment(model)?.fileName!!)
        }
    }

}
