/*
 * Requests and abandons media audio focus, using AudioFocusRequest on Android O and later and the
 * older listener-based API before that. A request stores its request object or listener in
 * file-level variables so that abandonAudioFocus can release the same object; these variables are
 * shared by every caller in the process. The callback receives the system's focus changes and,
 * right after requesting, a 1 when granted or a -1 otherwise.
 */
package com.ralvevex.app11508.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * This holds the latest request and is replaced on each call.
 */
private var focusRequest: AudioFocusRequest? = null
private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Adapts the Kotlin callback to the platform listener interface, passing each focus-change
    // value through unchanged.
    val afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        onAudioFocusChangeListener.invoke(focusChange)
    }

    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttribute = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // willPauseWhenDucked set to true makes the system notify the listener instead of ducking
        // playback itself.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(afChangeListener)
                .setAcceptsDelayedFocusGain(false) // Need to handle delay.
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttribute)
                .build()
        focusRequest = request
        audioManager.requestAudioFocus(request)

    } else {
        focusListener = afChangeListener
        audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }
    // Any result other than granted, including a failed request, is reported to the callback as
    // -1.
    if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        onAudioFocusChangeListener.invoke(-1)
    } else {
        onAudioFocusChangeListener.invoke(1)
    }
}

fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // This listener and the request built below are used only when nothing was stored by a
    // previous request.
    val afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        onAudioFocusChangeListener.invoke(focusChange)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttribute = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(afChangeListener)
                .setAcceptsDelayedFocusGain(false) // Need to handle delay.
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttribute)
                .build()
        // Releases the stored request when there is one, and otherwise the freshly built request.
        audioManager.abandonAudioFocusRequest(focusRequest ?: request)
    } else {
        audioManager.abandonAudioFocus(focusListener ?: afChangeListener)
    }
}
