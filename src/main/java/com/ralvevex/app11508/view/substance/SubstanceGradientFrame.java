/*
 * The background stays at the FrameLayout default until setGradient is called. Each call replaces
 * it with a new gradient drawable.
 */
package com.ralvevex.app11508.view.substance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradientKt;

/**
 * A full-screen frame filled with the brand gradient, from top left to bottom right.
 */
public class SubstanceGradientFrame extends FrameLayout {

    public SubstanceGradientFrame(Context context) {
        super(context);
    }

    public SubstanceGradientFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceGradientFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradient(BrandGradient brandGradient) {
        // The colours come from BrandGradientKt.colors. TL_BR puts the first colour at the
        // top-left corner and the last at the bottom-right.
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, BrandGradientKt.colors(brandGradient)));
    }
}
