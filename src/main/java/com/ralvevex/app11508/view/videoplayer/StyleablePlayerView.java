/*
 * Extends ExoPlayer's PlayerView. setStyle keeps the given style and walks the view tree once, at
 * call time: each ProgressBar gets tinted, and each SeekBar also gets the scrubber drawable.
 * Controls added after that call are not styled. Passing null clears the kept style but leaves
 * earlier tints in place.
 */
package com.ralvevex.app11508.view.videoplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * ExoPlayer view whose time bar takes the colours and scrubber of a PlayerViewStyle.
 */
public class StyleablePlayerView extends PlayerView {

    /**
     * The last style passed to setStyle, returned as is by getStyle.
     */
    @Nullable
    private PlayerViewStyle style;

    public StyleablePlayerView(Context context) {
        super(context);
    }

    public StyleablePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleablePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public PlayerViewStyle getStyle() {
        return style;
    }

    public void setStyle(@Nullable PlayerViewStyle style) {
        this.style = style;
        if (style != null) {
            applyStyle(this, style);
        }
    }

    /**
     * Every progress bar among the player's controls is a time bar.
     */
    private static void applyStyle(View view, PlayerViewStyle style) {
        // The walk stops at a ProgressBar and does not look inside it; other ViewGroups are
        // searched depth first.
        if (view instanceof ProgressBar) {
            ProgressBar progressBar = (ProgressBar) view;
            progressBar.setProgressTintList(ColorStateList.valueOf(style.getPlayedColor()));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(style.getUnplayedColor()));
            // A SeekBar is also a ProgressBar, so it gets both tints and then the thumb.
            if (view instanceof SeekBar) {
                ((SeekBar) view).setThumb(style.getScrubberDrawable());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(group.getChildAt(i), style);
            }
        }
    }
}
