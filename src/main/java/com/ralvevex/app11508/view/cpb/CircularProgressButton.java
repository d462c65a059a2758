/*
 * Keeps one integer, mProgress, as the state, and one float, mMorphFraction, as the shape between
 * a full rounded button and a circle of the button's height. setProgress morphs only when the
 * state crosses between in progress and not in progress; otherwise applyState repaints at once.
 * While a morph runs, later progress values are stored but not shown, and the morph's end listener
 * calls applyState so the latest value wins. In progress, onDraw paints an arc inside the circle:
 * either a turning 270 degree arc or a share of a full turn.
 */
package com.ralvevex.app11508.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that turns into a spinning circle while a request runs and then shows success or
 * error. The state is the progress: 0 idle (the button's own text), 1..99 in progress, 100
 * success, -1 error. Changing state morphs the background for MORPH_DURATION_MS; callers that act
 * after the morph wait that long (see util.PendingUIExecutor).
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;
    public static final int SUCCESS_STATE_PROGRESS = 100;
    /**
     * This lies inside the 1..99 range, so setProgressStart always means in progress.
     */
    public static final int INDETERMINATE_STATE_PROGRESS = 50;

    private static final long MORPH_DURATION_MS = 500;
    private static final long SPIN_DURATION_MS = 1000;
    private static final int SUCCESS_COLOR = Color.parseColor("#4caf50");
    private static final int ERROR_COLOR = Color.parseColor("#f44336");
    private static final String SUCCESS_TEXT = "\u2713";
    private static final String ERROR_TEXT = "\u2715";

    private final GradientDrawable mBackground = new GradientDrawable();
    private final Paint mSpinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSpinnerBounds = new RectF();

    private StateManager mStateManager;
    private CharSequence mIdleText;
    private int mFilledColor = Color.GRAY;
    private int mProgress = IDLE_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;
    private boolean mMorphing;
    /** 0 shows the full button, 1 the circle. */
    private float mMorphFraction;
    private float mSpinAngle;
    private ValueAnimator mMorphAnimator;
    private ValueAnimator mSpinAnimator;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIdleText = getText();
        mSpinnerPaint.setStyle(Paint.Style.STROKE);
        mSpinnerPaint.setStrokeCap(Paint.Cap.ROUND);
        mSpinnerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mBackground.setColor(mFilledColor);
        setBackground(mBackground);
        setTextColor(Color.WHITE); // on the filled background
    }

    /**
     * True makes any progress between 1 and 99 show an endless spinner.
     */
    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        // This is read only when applyState starts the spinner, so it must be set before the
        // button enters progress.
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * Fills the idle button with the colour.
     */
    public void setFilledStyle(int color) {
        mFilledColor = color;
        // In any other state, the colour waits for the next morph or the return to idle.
        if (mProgress == IDLE_STATE_PROGRESS) {
            mBackground.setColor(color);
        }
    }

    /**
     * The text of the idle button.
     */
    public void setIdleText(CharSequence idleText) {
        mIdleText = idleText;
        if (mProgress == IDLE_STATE_PROGRESS) {
            setText(idleText);
        }
    }

    public void setProgressStart() {
        setProgress(INDETERMINATE_STATE_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        boolean wasInProgress = isInProgress(mProgress);
        // The value is stored first even during a morph, where only the last of several values is
        // shown.
        mProgress = progress;
        if (mMorphing) {
            // The state is checked again when the running morph ends.
            return;
        }
        boolean inProgress = isInProgress(progress);
        // Examples: 0 to 50 morphs to the circle; 50 to 100 morphs back and then shows success; 0
        // to -1 switches to error without a morph; 50 to 30 keeps the circle.
        if (inProgress != wasInProgress) {
            morph(inProgress);
        } else {
            applyState();
        }
    }

    private static boolean isInProgress(int progress) {
        return progress > IDLE_STATE_PROGRESS && progress < SUCCESS_STATE_PROGRESS;
    }

    private void morph(final boolean toCircle) {
        mStateManager = new StateManager(this);
        mMorphing = true;
        // Text, clicks and any success or error colour are dropped for the morph, and applyState
        // restores them at its end.
        setText(null);
        setClickable(false);
        mBackground.setColor(mFilledColor);
        mMorphAnimator = ValueAnimator.ofFloat(mMorphFraction, toCircle ? 1f : 0f);
        mMorphAnimator.setDuration(MORPH_DURATION_MS);
        mMorphAnimator.addUpdateListener(animation -> {
            mMorphFraction = (float) animation.getAnimatedValue();
            updateBackgroundShape();
        });
        final OnAnimationEndListener endListener = () -> {
            mMorphing = false;
            // A value set during the morph is shown directly: if progress reached 100 while
            // shrinking to the circle, applyState jumps to the full success button.
            applyState();
            mStateManager.checkState(CircularProgressButton.this);
        };
        // Android also calls onAnimationEnd when the animator is cancelled, so the end listener
        // runs in both cases.
        mMorphAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endListener.onAnimationEnd();
            }
        });
        mMorphAnimator.start();
    }

    private void applyState() {
        if (isInProgress(mProgress)) {
            setText(null);
            setClickable(false);
            mMorphFraction = 1f;
            updateBackgroundShape();
            startSpinner();
            return;
        }
        stopSpinner();
        mMorphFraction = 0f;
        updateBackgroundShape();
        setClickable(true);
        // Any value outside 1..99 other than 100 and -1, such as 0, 120 or -5, gets the idle
        // colour and text.
        if (mProgress == SUCCESS_STATE_PROGRESS) {
            mBackground.setColor(SUCCESS_COLOR);
            setText(SUCCESS_TEXT);
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            mBackground.setColor(ERROR_COLOR);
            setText(ERROR_TEXT);
        } else {
            mBackground.setColor(mFilledColor);
            setText(mIdleText);
        }
        invalidate();
    }

    private void startSpinner() {
        // This guards against a second animator, and leaves the angle at 0 in determinate mode.
        if (mSpinAnimator != null || !mIndeterminateProgressMode) {
            return;
        }
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION_MS);
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.addUpdateListener(animation -> {
            mSpinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpinner() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mMorphAnimator != null) {
            // Cancelling ends the morph, which may start the spinner, so it is stopped after.
            mMorphAnimator.cancel();
        }
        stopSpinner();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackgroundShape();
    }

    /**
     * The background shrinks from the full width to a circle of the button's height.
     */
    private void updateBackgroundShape() {
        int width = getWidth();
        int height = getHeight();
        // With width 300 and height 100, fraction 0 gives bounds 0..300 and radius 5, and fraction
        // 1 gives bounds 100..200 and radius 50, a circle.
        float inset = (width - height) / 2f * mMorphFraction;
        mBackground.setBounds((int) inset, 0, (int) (width - inset), height);
        // The 0.1 floor keeps the full button's corners slightly rounded.
        mBackground.setCornerRadius(height / 2f * Math.max(mMorphFraction, 0.1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        super.onDraw(canvas);
        // Nothing is drawn while morphing, as the circle is not yet complete.
        if (isInProgress(mProgress) && !mMorphing) {
            float padding = height / 4f;
            float left = (width - height) / 2f + padding;
            // For a 300 by 100 button, padding 25 gives a 50 px square from 125 to 175 across and
            // 25 to 75 down, centred in the circle.
            mSpinnerBounds.set(left, padding, left + height - 2 * padding, height - padding);
            // The arc takes the text colour, which is white from the constructor unless changed.
            mSpinnerPaint.setColor(getCurrentTextColor());
            // In determinate mode the arc starts at the right, as mSpinAngle stays 0, and progress
            // 25 gives 90 degrees.
            float sweep = mIndeterminateProgressMode ? 270f : 360f * mProgress / SUCCESS_STATE_PROGRESS;
            canvas.drawArc(mSpinnerBounds, mSpinAngle, sweep, false, mSpinnerPaint);
        }
    }
}
