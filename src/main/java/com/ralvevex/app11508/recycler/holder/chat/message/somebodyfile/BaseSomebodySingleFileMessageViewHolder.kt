/*
 * Shared binding for an incoming message that carries one file. bind styles the bubble, loads the
 * sender's photo, shows the first attachment's name and the time, and sets the tap listeners.
 * Subclasses override bind, must call it first, and then recolour the container. Only the first
 * attachment is ever shown or downloaded.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.MemberType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.util.downloadUrl
import com.ralvevex.app11508.util.fileUrl
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.setupMessageBackground

/**
 * Incoming single-file message row: a tap downloads the file.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Runs before any subclass tinting, which then works on the background this call prepares.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        menuController.getImageDownloader().downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // Null when the message has no attachment, which leaves the name blank.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        messageContainer.setOnClickListener {
            // The attachment is looked up again at tap time. Without one, or without a stored file
            // name to build the URL from, the tap does nothing.
            val attachment = model.getFirstAttachment() ?: return@setOnClickListener
            val fileName = attachment.fileName ?: return@setOnClickListener
            // The display name becomes the saved file's name, while the URL is built from the
            // stored file name.
            downloadUrl(menuController, attachment.displayName, fileUrl(fileName))
        }
        userLogo.setOnClickListener {
            // Only a client's photo opens a profile; taps on any other sender's photo are ignored.
            model.owner.takeIf { it.memberType == MemberType.CLIENT }?.let { owner ->
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
