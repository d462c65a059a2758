package com.ralvevex.app11508.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The Substance screen header: the toolbar given as its child in the layout, with a large title
 * below it. The title can be collapsed to leave only the toolbar, or switched off for good.
 */
public class SubstanceToolbarLayout extends LinearLayout {

    private static final int TITLE_TEXT_SIZE_SP = 26;
    private static final int TITLE_PADDING_DP = 16;

    private final TextView mTitleView;
    private boolean mIsTitleDisabled;

    public SubstanceToolbarLayout(Context context) {
        this(context, null);
    }

    public SubstanceToolbarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubstanceToolbarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = Math.round(TITLE_PADDING_DP * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, 0, padding, padding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After the toolbar from the layout, so the title sits below it.
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(@Nullable CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Hides the large title, leaving the toolbar.
     */
    public void collapseToolbar() {
        mTitleView.setVisibility(GONE);
    }

    /**
     * Hides the large title for good.
     */
    public void setTitleDisable() {
        mIsTitleDisabled = true;
        mTitleView.setVisibility(GONE);
    }

    public boolean isTitleDisabled() {
        return mIsTitleDisabled;
    }
}
