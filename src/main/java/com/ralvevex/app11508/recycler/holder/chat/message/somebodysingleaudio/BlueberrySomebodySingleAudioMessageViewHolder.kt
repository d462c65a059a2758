/*
 * Blueberry variant of the audio row: it runs the shared bind, then colours the duration text and
 * play button with the brand colour and sets a grey Lottie animation.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(
    root: View, menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // super runs first, so these colour and animation calls are applied after the base setup
        // for each message.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setDurationViewTextColor(menuController.brandColor)
        audioView.setPlayButtonColor(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_blueberry)
    }

}
