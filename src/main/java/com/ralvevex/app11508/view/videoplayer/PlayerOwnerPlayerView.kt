package com.ralvevex.app11508.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ralvevex.app11508.util.videoUrl

/**
 * Player view that owns its player: it is created with the view, released when the view leaves
 * the window and created again when the view returns (paused at the same video) or plays again.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyleablePlayerView(context, attrs, defStyleAttr) {

    private var exoPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    private var mediaSource: MediaSource? = null
    private var resumePosition = 0L
    private var released = false
    private val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name ?: ""))

    init {
        player = exoPlayer
    }

    /**
     * Starts the video file of this name from the server; a null name does nothing.
     */
    fun play(videoName: String?) {
        videoName ?: return
        // A recycled page is bound again before it is attached, so after its release.
        renewPlayer()
        val source = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl(videoName)))
        mediaSource = source
        exoPlayer.prepare(source)
        exoPlayer.playWhenReady = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (released) {
            renewPlayer()
            mediaSource?.let {
                exoPlayer.prepare(it)
                exoPlayer.seekTo(resumePosition)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        exoPlayer.playWhenReady = false
        resumePosition = exoPlayer.currentPosition
        player = null
        exoPlayer.release()
        released = true
    }

    private fun renewPlayer() {
        if (!released) return
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        player = exoPlayer
        released = false
    }
}
