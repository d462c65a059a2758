/*
 * FrameLayout that forces its size to a fixed width-to-height ratio, 4:3 unless set otherwise. The
 * ratio is read from XML attributes at construction or set later through setAspectRatio. onMeasure
 * takes the largest box of that ratio that fits inside the offered size. Children are then
 * measured with exact specs for that box.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app11508.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Index 1 of the styled array is read as the width part and index 0 as the height part,
        // with defaults of 4 and 3.
        mAspectRatioWidth = typedArray.getInt(1, 4);
        mAspectRatioHeight = typedArray.getInt(0, 3);
        typedArray.recycle();
    }

    public void setAspectRatio(int w, int h) {
        mAspectRatioWidth = w;
        mAspectRatioHeight = h;
        // requestLayout makes a new ratio apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The height is derived from the full width. Both ratio parts must be nonzero, because
        // each one divides in one of the branches below.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;

        int newWidth;
        int newHeight;
        // If the derived height overflows, height becomes the limit and width is derived from it.
        // For 4:3 in 400x200: 300 is greater than 200, so the result is 266x200. In 400x1000 the
        // result is 400x300.
        if (calculatedHeight > originalHeight) {
            newWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            newHeight = originalHeight;
        } else {
            newWidth = originalWidth;
            newHeight = calculatedHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }
}
