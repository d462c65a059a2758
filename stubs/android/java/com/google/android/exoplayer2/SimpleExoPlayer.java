// Stand-in for the unserved ExoPlayer 2.9 API: a Player that plays a MediaSource through
// android.media.MediaPlayer and shows video on the SurfaceHolder a PlayerView gives it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A playback error only shows as a drop to STATE_IDLE, since this Player has no onPlayerError,
 * which ExoPlayer calls with the error.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Opens the source and buffers it; playback starts once ready if playWhenReady is set. */
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_READY);
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                setState(STATE_IDLE);
                return true;
            }
        });
        // Once READY the state never goes back to BUFFERING, unlike ExoPlayer, which reports
        // BUFFERING again when playback stalls.
        setState(STATE_BUFFERING);
        try {
            mediaSource.open(context, mediaPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            setState(STATE_IDLE);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            notifyListeners();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && playbackState >= STATE_READY ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        // This gives 0 until the source is ready, where ExoPlayer gives C.TIME_UNSET for a
        // duration it does not know yet.
        return mediaPlayer != null && playbackState >= STATE_READY ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Seeks made before the source is ready are dropped, while ExoPlayer keeps such a seek and
     * starts playback from that position.
     */
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && playbackState >= STATE_READY) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** Shows the video on this holder (null detaches it). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releasePlayer();
        playbackState = STATE_IDLE;
        listeners.clear();
        surfaceHolder = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        for (final EventListener listener : new ArrayList<>(listeners)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onPlayerStateChanged(ready, state);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPlayerStateChanged(ready, state);
                    }
                });
            }
        }
    }
}
