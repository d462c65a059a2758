/*
 * Draws a stroked arc in dispatchDraw after the children, so it is painted over its ImageView
 * child. The arc's length is mSweepAngle, which a ValueAnimator moves from 0 to 360 degrees and
 * stopProgressAnimation resets to 0; each update invalidates so the arc redraws. Callers put a
 * picture into getImage and start or stop the ring.
 */
package com.ralvevex.app11508.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A round image with a ring that fills around it while its progress animation runs (a chosen
 * emoji, for example). Stopping the animation clears the ring.
 */
public class RoundProgressView extends FrameLayout {

    private static final int SIZE_DP = 56;
    private static final int RING_WIDTH_DP = 3;
    private static final int MARGIN_DP = 4;
    private static final long PROGRESS_DURATION_MS = 600;
    private static final int RING_COLOR = Color.parseColor("#ffb300");

    private final ImageView mImage;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private float mSweepAngle;
    @Nullable
    private ValueAnimator mAnimator;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        int size = dpToPx(SIZE_DP);
        int ringWidth = dpToPx(RING_WIDTH_DP);
        int margin = dpToPx(MARGIN_DP);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is smaller than the view by two ring widths on each side; at density 2 the
        // view is 112 px, the ring 6 px and the image 88 px, starting 12 px in.
        LayoutParams imageParams = new LayoutParams(size - 4 * ringWidth, size - 4 * ringWidth, Gravity.CENTER);
        addView(mImage, imageParams);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ringWidth);
        mRingPaint.setColor(RING_COLOR);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public ImageView getImage() {
        return mImage;
    }

    /**
     * Fills the ring once around, starting again from empty.
     */
    public void startProgressAnimation() {
        stopProgressAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(PROGRESS_DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            mSweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        // When the animation ends, mSweepAngle stays at 360, so the full ring remains until
        // stopProgressAnimation.
        mAnimator.start();
    }

    public void stopProgressAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mSweepAngle = 0f;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSweepAngle > 0f) {
            // Insetting the bounds by the stroke width keeps the stroke, which is centred on the
            // bounds, inside the view: with a 6 px stroke it covers 3 to 9 px from each edge,
            // clear of the image starting at 12 px.
            float inset = mRingPaint.getStrokeWidth();
            mRingBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // At -90 degrees the arc starts at the top, and it grows clockwise.
            canvas.drawArc(mRingBounds, -90f, mSweepAngle, false, mRingPaint);
        }
    }
}
