/*
 * Builds an icon and a label in a horizontal, vertically centred row, entirely in code. The label
 * and icon come from string and drawable resource ids passed to setText and setIcon.
 */
package com.ralvevex.app11508.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A small menu entry shown over a Substance chat message: an icon and a label, in a row.
 */
public class SubstanceMenuView extends LinearLayout {

    private static final int ICON_SIZE_DP = 20;
    private static final int PADDING_DP = 8;

    private final ImageView mIconView;
    private final TextView mTextView;

    public SubstanceMenuView(Context context) {
        // The shorter constructors chain to the three-argument one, so every way of creating this
        // view builds the child views.
        this(context, null);
    }

    public SubstanceMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubstanceMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // dp values are turned into pixels by multiplying by density and rounding. At density 2.0,
        // the padding is 16px and the icon 40px; at 1.5, they are 12px and 30px.
        int padding = Math.round(PADDING_DP * density);
        setPadding(padding, padding, padding, padding);
        mIconView = new ImageView(context);
        int iconSize = Math.round(ICON_SIZE_DP * density);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        // The gap between icon and label equals the outer padding.
        iconParams.setMarginEnd(padding);
        addView(mIconView, iconParams);
        mTextView = new TextView(context);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(@StringRes int textRes) {
        mTextView.setText(textRes);
    }

    public void setIcon(@DrawableRes int iconRes) {
        mIconView.setImageResource(iconRes);
    }
}
