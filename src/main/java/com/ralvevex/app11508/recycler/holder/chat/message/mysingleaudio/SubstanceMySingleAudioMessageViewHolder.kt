/*
 * Substance variant of the user's voice message row. After the base binding it loads the sender's
 * avatar and recolors the AudioView's duration text, animation and play button. It adds no
 * listeners of its own.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio

import android.view.View
import androidx.core.content.ContextCompat
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // Loaded on each bind from the owner's image name, with a placeholder drawable, so a
        // recycled row does not keep a previous avatar.
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        // Applied after super.bind, on a view whose player and source are already set; the play
        // button follows the brand color, the duration text a fixed theme color.
        audioView.apply {
            setDurationViewTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
            setLottieAnimation(R.raw.chat_voice_grey_substance)
            setPlayButtonColor(menuController.brandColor)
        }
    }
}
