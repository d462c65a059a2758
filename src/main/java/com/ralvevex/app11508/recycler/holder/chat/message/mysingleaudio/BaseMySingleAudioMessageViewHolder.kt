/*
 * Binds one of the user's own voice messages to a chat list row. bind attaches the activity's
 * audio player to the AudioView, styles the bubble and picks a local file or a server URL as the
 * source. It then shows the send status and calls initListeners last. Subclasses extend bind and
 * initListeners and must call the super versions, as CallSuper requires, because the base sets up
 * the source and retry handling they rely on.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app11508.util.audioUrl
import com.ralvevex.app11508.util.setupMessageBackground
import com.ralvevex.app11508.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    /**
     * Private, so subclasses reach the retry button only through initListeners;
     * ChatMessageStatusHelper sets it up for each message.
     */
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  isUploading: Boolean,
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // The player is fetched and set again on every bind and the view stopped before the new
        // source is given, because a recycled holder may still carry the previous message's
        // playback.
        val exoAudioPlayer = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(exoAudioPlayer)
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        val attachmentModel = model.attachmentModel
        val attachment = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // A local attachmentModel means the sound is still on the device, so it plays from its file
        // URI. Otherwise it needs a first attachment with a file name, or the !! throws.
        audioView.setPlayingFileSource(attachmentModel?.fileUri?.toString() ?: audioUrl(attachment?.fileName!!))
        // Fills the date view and the retry button for this message's state, using the brand
        // color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Runs last and dispatches to the subclass override, so every listener captures this
        // model; setOnClickListener replaces whatever listener a recycled row had.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) = onMessageItemClicked.onRetryClicked(chatMessage)
        })
    }
}
