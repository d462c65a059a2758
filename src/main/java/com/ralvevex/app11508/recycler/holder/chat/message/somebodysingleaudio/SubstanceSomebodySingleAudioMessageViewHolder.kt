/*
 * Substance variant of the audio row: after the shared bind it only sets a white Lottie animation
 * on the audio view.
 */
package com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.chat.room.BackgroundType
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(
    root: View, menuController: MenuController
) : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // Shared binding runs first. Unlike the Blueberry variant, no brand colour is set on the
        // duration text or play button here.
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)

        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }

}
