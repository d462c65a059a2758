/*
 * Binds a chat message that carries the user's own location into a list row. It sets the message
 * background, writes the address, shows the send status and then wires click handling. Subclasses
 * extend bind and setListeners and must call the super versions, which run in that order. Tapping
 * the container posts the coordinates on the event bus so a map can open. Tapping retry hands the
 * message back to the adapter callback.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11508.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View, protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // Nothing is written to the address view when the message has no location.
        model.location?.let {
            addressTv.text = it.address
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set last, on every bind, so each click captures the message that is bound
        // now and not one from an earlier use of this recycled row.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        messageContainer.setOnClickListener {
            // Posts the coordinates as an OpenMapEvent on the default EventBus. Nothing is posted when the location
            // or its coordinates are null.
            chatMessage.location?.let { chatLocation ->
                chatLocation.coordinates?.let { coordinates ->
                    EventBus.getDefault().post(OpenMapEvent(coordinates))
                }
            }
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }

}
