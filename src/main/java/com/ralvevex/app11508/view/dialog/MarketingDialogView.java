package com.ralvevex.app11508.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ralvevex.app11508.R;

import timber.log.Timber;

/**
 * Builds the dialog body in code: the inflated message layout comes first, then a brand-colored
 * positive button and a light gray negative button below it. setMessage, setPositiveButton and
 * setNegativeButton fill in text and listeners after construction.
 */
public class MarketingDialogView extends LinearLayout {

    /**
     * Padding applied on all four sides, in dp.
     */
    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;
    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;

        init();
    }

    /**
     * The message layout is inflated first, so it stays above both buttons in this vertical
     * layout.
     */
    private void init() {
        Timber.d("init");

        setOrientation(LinearLayout.VERTICAL);
        int padding = dp2px(SIDE_PADDING_DP);
        setPadding(padding, padding, padding, padding);

        // Passing this as the root attaches the inflated layout here, so findViewById searches
        // within this view.
        mMessageView = (TextView) inflate(getContext(), R.layout.marketing_dialog_layout, this).findViewById(R.id.message);

        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);

        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup container, int brandColor) {
        return createMarketingDialogButton(context, container, brandColor,
                R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup container) {
        int grayColor = Color.parseColor("#f6f6f6");
        return createMarketingDialogButton(context, container, grayColor,
                R.layout.content_marketing_dialog_negative_button);
    }

    /**
     * Inflating without attaching lets the caller decide when the button is added. The layout's
     * background must be a GradientDrawable or the cast throws ClassCastException, and the stroke
     * is set to zero width.
     */
    private TextView createMarketingDialogButton(Context context, ViewGroup container, int backgroundColor,
                                                 @LayoutRes int layout) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(layout, container, false);
        GradientDrawable backgroundDrawable = (GradientDrawable) button.getBackground();
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setStroke(0, 0);

        return button;
    }

    public void setMessage(@StringRes int stringId) {
        mMessageView.setText(stringId);
    }

    public void setPositiveButton(@StringRes int stringId, View.OnClickListener listener) {
        mPositiveButton.setText(stringId);
        mPositiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(@StringRes int stringId, View.OnClickListener listener) {
        mNegativeButton.setText(stringId);
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer: at density 2.0, 15dp gives 30.5,
     * which truncates to 30; at density 1.5 it gives 22.5 + 0.5 = 23.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
