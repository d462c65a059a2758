/*
 * Icon tile with a Lottie overlay that plays a download animation. startDownloading plays the
 * animation. While the download is in progress, the update callback jumps back to 0.18 each time
 * progress reaches 0.82, so the middle section loops. completeDownloading clears that flag, which
 * lets the animation run on to 1.0. There it hides the overlay and runs the stored end callback.
 * Two flags, downloading and downloaded, keep the states apart. cancelDownloading and
 * setIsDownloaded reset them from outside.
 */
package com.ralvevex.app11508.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app11508.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * These bounds mark the loop section of the animation, as fractions from 0 to 1 of its
     * progress.
     */
    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private ImageView mIconView;
    private LottieAnimationView mAnimationView;
    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        // This view listens to its own animation, which is how the loop and the end handling in
        // onAnimationUpdate take effect.
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Repeated calls, or calls after completion, are ignored, so the animation never restarts
        // from the middle of a run.
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    /**
     * The animation keeps playing. Only the next pass beyond 0.82 carries on to the end, where
     * onAnimationEnd runs.
     */
    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        // Progress is reset to 0 so a later start plays from the beginning of the animation.
        mAnimationView.setProgress(0f);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        // A downloaded icon shows no overlay. Marking it not downloaded makes the overlay visible
        // again.
        mAnimationView.setVisibility(!mIsDownloaded ? View.VISIBLE : View.GONE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // While downloading, any frame at or past 0.82 rewinds to 0.18, which gives the looping
        // segment.
        if (mIsDownloading && progress >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }

        // Reaching the end hides the overlay and runs the completion callback, if
        // completeDownloading provided one.
        if (progress >= 1.0f) {
            mAnimationView.setVisibility(View.GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
