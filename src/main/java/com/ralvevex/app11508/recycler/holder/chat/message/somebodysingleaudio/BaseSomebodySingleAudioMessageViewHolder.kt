/*
 * Binds a chat message from another member that carries one audio attachment into a reused list
 * row. bind stops the audio view, styles and tints the bubble, loads the sender's avatar, points
 * the player at the first attachment's file and fills in the time. Subclasses override bind, must
 * call this version (it is marked CallSuper) and then add their own colours or animation to the
 * protected views. The player is attached once, when the holder is built, and kept for every later
 * bind.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio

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
import com.ralvevex.app11508.util.audioUrl
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.setupMessageBackground
import com.ralvevex.app11508.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController)
    :
    RecyclerView.ViewHolder(root) {

    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val messageContainer = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    init {
        // Runs once per holder, so every message later bound to this row uses the same player
        // rather than getting a new one on each bind.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // Stops playback first, so a reused row does not go on playing the audio of the message it
        // showed before.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // The tint comes after setupMessageBackground, so it acts on whatever background that call
        // leaves on the container.
        messageContainer.background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        val firstAttachment = getFirstAttachment(model)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        audioView.setPlayingFileSource(audioUrl(firstAttachment?.fileName!!))
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    /**
     * The listener is set again on each bind, so it captures the current model. Tapping the avatar
     * opens a profile only when the owner is a CLIENT member, and does nothing for any other
     * member type.
     */
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            model.owner.takeIf { it.memberType == MemberType.CLIENT }?.let { owner ->
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }

}
