package com.ralvevex.app11508.view.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The menu's DrawerLayout. Its listener and layout-params types are named here so the menu code
 * can refer to them through this class. The animation duration set by a drawer style is kept until
 * resetAnimationDuration; DrawerLayout itself slides at its own speed.
 */
public class AnimationSpeedDrawerLayout extends DrawerLayout {

    public static final int DEFAULT_ANIMATION_DURATION = -1;

    private int animationDuration = DEFAULT_ANIMATION_DURATION;

    public AnimationSpeedDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public AnimationSpeedDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationSpeedDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimationDuration(int durationMs) {
        animationDuration = durationMs;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void resetAnimationDuration() {
        animationDuration = DEFAULT_ANIMATION_DURATION;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public interface DrawerListener extends DrawerLayout.DrawerListener {
    }

    public abstract static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener implements DrawerListener {
    }

    public static class LayoutParams extends DrawerLayout.LayoutParams {

        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
