/*
 * Builds a centred profile header entirely in code: a vertical stack of a round 96dp image, a bold
 * white 22sp title and a white 14sp location line, inside 16dp padding on every side. Callers load
 * the picture through getImageView and fill the text with setTitle and setLocation. The location
 * line stays hidden until it is given a non-empty location. setCollapsible changes only the layout
 * params the view already holds, so it takes effect only after the header has been placed in an
 * AppBarLayout.
 */
package com.ralvevex.app11508.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A Substance profile header: a round picture, a name and a location line, centred. Inside an
 * AppBarLayout it can scroll away with the content.
 */
public class SubstanceTitleLayout extends LinearLayout {

    /**
     * Side of the square image in dp, turned into pixels by dpToPx; at density 2.0 this gives
     * 192px.
     */
    private static final int IMAGE_SIZE_DP = 96;
    private static final int PADDING_DP = 16;

    private final CircleImageView mImageView;
    private final TextView mTitleView;
    private final TextView mLocationView;

    public SubstanceTitleLayout(Context context) {
        this(context, null);
    }

    public SubstanceTitleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubstanceTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children stack in the order they are added below: image, then title, then location.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dpToPx(PADDING_DP);
        setPadding(padding, padding, padding, padding);

        mImageView = new CircleImageView(context);
        int imageSize = dpToPx(IMAGE_SIZE_DP);
        addView(mImageView, new LayoutParams(imageSize, imageSize));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLocationView = new TextView(context);
        mLocationView.setTextColor(Color.WHITE);
        mLocationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLocationView.setGravity(Gravity.CENTER);
        // Starts GONE so an unset location takes no space under the title.
        mLocationView.setVisibility(GONE);
        addView(mLocationView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rounds to the nearest pixel, so 16dp at density 1.5 gives 24px and 13dp at 1.5 gives 20px
     * (19.5 rounded up).
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setTitle(@Nullable String title) {
        mTitleView.setText(title);
    }

    /**
     * An empty or null location hides the line.
     */
    public void setLocation(@Nullable String location) {
        mLocationView.setText(location);
        // The text is set even when the line is hidden, and a later non-empty value shows its own
        // text again.
        mLocationView.setVisibility(location == null || location.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * In an AppBarLayout, true lets the header scroll away with the content.
     */
    public void setCollapsible(boolean collapsible) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a child of an AppBarLayout holds these params; with any other parent, or none yet,
        // the call does nothing and the flag is not kept for later. True uses the scroll and
        // exit-until-collapsed flags, and false clears every scroll flag so the header stays
        // fixed.
        if (params instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) params).setScrollFlags(collapsible
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    : 0);
            // Setting the same params again makes the parent see the changed flags.
            setLayoutParams(params);
        }
    }
}
