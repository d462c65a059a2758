/*
 * Draws a stroked circular arc that sweeps from 0 to 360 degrees over half a second, starting at
 * the bottom of the circle. onMeasure fits a square arc rectangle, centred in the view and inset
 * by a fixed padding. A ValueAnimator writes the sweep into mProgress, and onDraw draws it. An
 * optional listener is told when the sweep reaches a full circle. stopAnimation clears the arc and
 * cancels the animator.
 */
package com.ralvevex.app11508.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    /**
     * Static, so it uses the system display density rather than a view's resources. At density 2
     * this is 4 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int ANIMATION_DURATION = 500;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 90 degrees starts the arc at 6
     * o'clock.
     */
    private static final int START_ANGLE = 90;

    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");

    /**
     * The arc is inset by four stroke widths on every side. At density 2 that is 16 px, which
     * keeps the stroke clear of the view's edges.
     */
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private Paint mCirclePaint;
    private RectF mArcRect = new RectF();
    private float mProgress = 0.0f;

    private ValueAnimator mProgressAnimator;

    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The square side is the smaller dimension minus the left padding only. Example: a 200x100
        // view with no padding gives 100, a vertical offset of 0 and a horizontal offset of 50.
        // With padding 16 the rectangle is (66, 16, 134, 84).
        int measuredSize = Math.min(width, height) - getPaddingLeft();

        int smallOffset = (height / 2) - (measuredSize / 2);
        int bigOffset = (width / 2) - (measuredSize / 2);

        mArcRect.set(bigOffset + PADDING,
                smallOffset + PADDING,
                (measuredSize + bigOffset) - PADDING,
                (measuredSize + smallOffset) - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sweep equals mProgress in degrees, so 0 draws nothing and 360 draws the full circle.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Dropping earlier listeners keeps repeated starts from stacking callbacks that would each
        // invalidate the view and fire the end listener again.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Integer) animation.getAnimatedValue();

                // The int animator ends exactly on 360, so the listener fires on the final frame.
                // A cancelled run never reaches 360 and gets no callback.
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // The arc is cleared and redrawn first, so a stopped view shows no partial arc.
        mProgress = 0.0f;
        invalidate();

        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
