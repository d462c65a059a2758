/*
 * Builds a horizontal row of three TextViews in code: minus, count and plus, sized from the dp
 * constants. Both sign views send their clicks into change, which checks the new value against 0
 * and mMaxNumber, stores it, redraws the count and only then calls the callback with the step.
 * mCounter is the one piece of state, and showCounter is the only place that writes it to the
 * screen, so every write to mCounter is followed by it.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A "- n +" counter that never goes below zero or above maxNumber. Taps report the change (+1 or
 * -1) through onCounterChange after the counter has changed; setting the counter in code reports
 * nothing. A tap on + at the maximum shows overflowMessage, when there is one.
 */
public class PositiveNumberPicker extends LinearLayout {

    /**
     * This is the width and height of each sign and the count view's minimum width, in dp; at
     * density 2 it is 64 px.
     */
    private static final int BUTTON_SIZE_DP = 32;
    private static final int TEXT_SIZE_SP = 16;

    private final TextView mCounterView;
    private int mCounter;
    private int mMaxNumber = Integer.MAX_VALUE;
    @Nullable
    private String mOverflowMessage;
    @Nullable
    private Function1<? super Integer, Unit> mOnCounterChange;

    public PositiveNumberPicker(Context context) {
        this(context, null);
    }

    public PositiveNumberPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositiveNumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minusView = createButton("\u2212");
        mCounterView = new TextView(context);
        mCounterView.setGravity(Gravity.CENTER);
        mCounterView.setTextSize(TEXT_SIZE_SP);
        mCounterView.setMinWidth(dpToPx(BUTTON_SIZE_DP));
        TextView plusView = createButton("+");
        addView(minusView);
        addView(mCounterView);
        addView(plusView);
        minusView.setOnClickListener(v -> change(-1));
        plusView.setOnClickListener(v -> change(1));
        showCounter();
    }

    private TextView createButton(String sign) {
        TextView button = new TextView(getContext());
        int size = dpToPx(BUTTON_SIZE_DP);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TEXT_SIZE_SP);
        button.setText(sign);
        return button;
    }

    /**
     * This rounds to the nearest pixel; 32 dp at density 1.5 gives 48 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * diff is +1 or -1 from the buttons. Example with maxNumber 3: from 0, minus gives -1 and is
     * ignored silently; from 3, plus gives 4, which leaves the counter at 3 and shows the toast if
     * a message is set; from 2, plus stores 3 and reports +1.
     */
    private void change(int diff) {
        int newCounter = mCounter + diff;
        if (newCounter < 0) {
            return;
        }
        if (newCounter > mMaxNumber) {
            if (mOverflowMessage != null) {
                Toast.makeText(getContext(), mOverflowMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mCounter = newCounter;
        showCounter();
        if (mOnCounterChange != null) {
            mOnCounterChange.invoke(diff);
        }
    }

    private void showCounter() {
        mCounterView.setText(String.valueOf(mCounter));
    }

    public int getCounter() {
        return mCounter;
    }

    /**
     * Stores the value as given, without the range checks of change, and redraws it.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        showCounter();
    }

    public int getMaxNumber() {
        return mMaxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    @Nullable
    public String getOverflowMessage() {
        return mOverflowMessage;
    }

    public void setOverflowMessage(@Nullable String overflowMessage) {
        mOverflowMessage = overflowMessage;
    }

    @Nullable
    public Function1<? super Integer, Unit> getOnCounterChange() {
        return mOnCounterChange;
    }

    public void setOnCounterChange(@Nullable Function1<? super Integer, Unit> onCounterChange) {
        mOnCounterChange = onCounterChange;
    }
}
