package com.ralvevex.app11508.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * The Substance screen header: the toolbar given as its child in the layout, with a large title
 * below it, which also takes a title the code gives the toolbar. The title can be collapsed into
 * the toolbar, or switched off for good.
 */
public class SubstanceToolbarLayout extends LinearLayout {

    private static final int TITLE_TEXT_SIZE_SP = 26;
    private static final int TITLE_PADDING_DP = 16;

    private final TextView mTitleView;
    private Toolbar mToolbar;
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
        mToolbar = (Toolbar) getChildAt(0);
        // After the toolbar from the layout, so the title sits below it.
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before each measure, so a title the code gives the toolbar moves to the large title.
        CharSequence toolbarTitle = mToolbar.getTitle();
        if (mTitleView.getVisibility() == VISIBLE && !TextUtils.isEmpty(toolbarTitle)) {
            mTitleView.setText(toolbarTitle);
            mToolbar.setTitle("");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(@Nullable CharSequence title) {
        mTitleView.setText(title);
        if (mTitleView.getVisibility() == GONE) mToolbar.setTitle(title);
    }

    /**
     * Hides the large title, showing it in the toolbar.
     */
    public void collapseToolbar() {
        mTitleView.setVisibility(GONE);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle(mTitleView.getText());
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
