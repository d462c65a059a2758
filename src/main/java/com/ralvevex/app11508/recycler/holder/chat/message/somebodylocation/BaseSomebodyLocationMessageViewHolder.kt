/*
 * Shared binding for an incoming location message. bind styles the bubble, loads the sender's
 * photo, shows the address and the time, and sets the tap listeners. No map is opened here: a tap
 * posts an event carrying the coordinates on the default EventBus, and a registered subscriber
 * handles it. Subclasses call bind first and then fill their own extra views.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation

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
import com.ralvevex.app11508.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * Incoming location message row: a tap opens the location in a map application.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        menuController.getImageDownloader().downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // A message without a location leaves the address blank.
        addressTv.text = model.location?.address
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        messageContainer.setOnClickListener {
            // Without a location, or a location without coordinates, the tap posts nothing.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
        userLogo.setOnClickListener {
            // Only a client's photo opens a profile; other senders' photos ignore taps.
            model.owner.takeIf { it.memberType == MemberType.CLIENT }?.let { owner ->
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
