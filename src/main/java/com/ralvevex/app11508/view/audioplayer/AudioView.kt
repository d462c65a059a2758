/*
 * Inflates view_audio_player into a horizontal row and drives it from two sides: button taps call
 * into the player, and the player's listener updates the time text and resets the view when
 * playback ends. The player and the file source come from the owner, and both must be set before a
 * tap can start playback. The Lottie animation loops while playing, is paused on pause, and is
 * rewound to its start on stop or completion.
 */
package com.ralvevex.app11508.view.audioplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app11508.R
import java.util.concurrent.TimeUnit

/**
 * Play/pause button, voice animation and elapsed time of one audio message, played through an
 * ExoAudioPlayer.
 */
class AudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Told before this view starts playing, so the owner can stop any other playing view.
     */
    interface OnPlayPauseClickListener {
        fun onPlayClicked(audioView: AudioView)
    }

    private val playButton: ImageView
    private val animationView: LottieAnimationView
    private val durationView: TextView

    private var player: ExoAudioPlayer? = null
    private var fileSource: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_audio_player, this)
        playButton = findViewById(R.id.audio_play_button)
        animationView = findViewById(R.id.audio_animation)
        durationView = findViewById(R.id.audio_duration)
        animationView.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
        playButton.setOnClickListener { onPlayButtonClicked() }
    }

    private val playerListener = object : ExoAudioPlayer.Listener {
        override fun onProgress(positionMs: Int, durationMs: Int) {
            // Shows the current position, not the total length, although the player reports both.
            durationView.text = formatTime(positionMs)
        }

        override fun onCompletion() {
            showStopped()
        }
    }

    /**
     * A player set before is released when another one replaces it.
     */
    fun setPlayer(player: ExoAudioPlayer) {
        // Passing the same instance again keeps it alive and only reattaches the listener.
        if (this.player !== player) {
            this.player?.release()
        }
        this.player = player
        player.setListener(playerListener)
    }

    fun setPlayingFileSource(fileSource: String) {
        this.fileSource = fileSource
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    /**
     * This is false while no player is set.
     */
    fun isPlaying() = player?.isPlaying == true

    /**
     * Stops playing; the next play starts from the beginning.
     */
    fun stop() {
        player?.stop()
        showStopped()
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        animationView.setAnimation(animationRes)
    }

    fun setPlayButtonColor(color: Int) {
        playButton.setColorFilter(color)
    }

    fun setDurationViewTextColor(color: Int) {
        durationView.setTextColor(color)
    }

    private fun onPlayButtonClicked() {
        // Without a player a tap does nothing; without a file source, a tap on a paused or stopped
        // view does nothing either.
        val player = player ?: return
        if (player.isPlaying) {
            player.pause()
            playButton.setImageResource(R.drawable.ic_chat_play)
            animationView.pauseAnimation()
        } else {
            val source = fileSource ?: return
            onPlayPauseClickListener?.onPlayClicked(this)
            player.play(source)
            playButton.setImageResource(R.drawable.ic_chat_pause)
            animationView.playAnimation()
        }
    }

    private fun showStopped() {
        playButton.setImageResource(R.drawable.ic_chat_play)
        animationView.cancelAnimation()
        // Rewinds the animation to its first frame so a stopped view looks like a fresh one.
        animationView.progress = 0f
        durationView.text = formatTime(0)
    }

    /**
     * Minutes are not wrapped into hours: 75 500 ms gives 1:15, and 3 661 000 ms gives 61:01.
     */
    private fun formatTime(ms: Int): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms.toLong())
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
