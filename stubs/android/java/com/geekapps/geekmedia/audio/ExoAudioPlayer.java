// Stand-in for the unserved geekmedia ExoAudioPlayer (the app maker's own library): only what the
// app and its AudioView use, playing an audio file or URL through android.media.MediaPlayer.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class ExoAudioPlayer {

    /** Told about progress while playing and once when the file has played to its end. */
    public interface Listener {
        void onProgress(int positionMs, int durationMs);

        void onCompletion();
    }

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean prepared;
    private boolean playWhenPrepared;
    private Listener listener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private ExoAudioPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts url from the beginning, or resumes it when it is the paused source. */
    public void play(String url) {
        if (mediaPlayer != null && url != null && url.equals(this.url)) {
            if (prepared) {
                mediaPlayer.start();
                handler.post(progressTask);
            } else {
                playWhenPrepared = true;
            }
            return;
        }
        release();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                    handler.post(progressTask);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
                return true;
            }
        });
        playWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    public void pause() {
        playWhenPrepared = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops playback; the next play starts the source again from its beginning. */
    public void stop() {
        release();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        url = null;
        prepared = false;
        playWhenPrepared = false;
    }
}
