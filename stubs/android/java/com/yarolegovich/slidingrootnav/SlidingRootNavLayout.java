// Stand-in for the unserved SlidingRootNav library: the root that holds the menu behind the
// content. Opening slides (and slightly shrinks) the content towards the gravity's far side so
// the menu shows; a horizontal drag on the content moves it too, unless the menu is locked.
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    /**
     * The content shrinks by a fixed amount here, where the library takes the end scale from the
     * builder's withRootViewScale.
     */
    private static final float CONTENT_SCALE = 0.75f;
    /**
     * The slide length is a fraction of this view's width, not the fixed drag distance in dp that
     * the library's builder sets.
     */
    private static final float MENU_WIDTH_FRACTION = 0.6f;

    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private final int touchSlop;
    private View menuView;
    private View contentView;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickableWhenMenuOpened;
    private boolean locked;
    /** 0 = closed, 1 = open. */
    private float progress;
    private ValueAnimator animator;
    private float downX;
    private float downProgress;
    private boolean dragging;

    public SlidingRootNavLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(View menu, View content, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        this.menuView = menu;
        this.contentView = content;
        this.gravity = gravity;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        addView(menu);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyProgress(0f);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuOpened() {
        return progress == 1f;
    }

    @Override
    public boolean isMenuClosed() {
        return progress == 0f;
    }

    @Override
    public void openMenu() {
        animateTo(1f);
    }

    @Override
    public void closeMenu() {
        animateTo(0f);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (progress == target) {
            return;
        }
        notifyDragStart();
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyProgress(target);
                notifyDragEnd();
            }
        });
        animator.start();
    }

    private void applyProgress(float value) {
        progress = value;
        if (contentView == null) {
            return;
        }
        float distance = getWidth() * MENU_WIDTH_FRACTION;
        float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
        contentView.setTranslationX(direction * distance * value);
        float scale = 1f - (1f - CONTENT_SCALE) * value;
        contentView.setScaleX(scale);
        contentView.setScaleY(scale);
        menuView.setVisibility(value == 0f ? INVISIBLE : VISIBLE);
    }

    private void notifyDragStart() {
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
            listener.onDragStart();
        }
    }

    private void notifyDragEnd() {
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
            listener.onDragEnd(isMenuOpened());
        }
    }

    private boolean touchOnContent(MotionEvent ev) {
        return contentView != null
                && ev.getX() >= contentView.getLeft() + contentView.getTranslationX()
                && ev.getX() <= contentView.getRight() + contentView.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downProgress = progress;
                dragging = false;
                // With the menu open a touch on the content is taken here, so the content's own
                // views get no click.
                return progress > 0f && !contentClickableWhenMenuOpened && touchOnContent(ev);
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    notifyDragStart();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        float distance = Math.max(1f, getWidth() * MENU_WIDTH_FRACTION);
        float direction = gravity == SlideGravity.LEFT ? 1f : -1f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    notifyDragStart();
                }
                if (dragging) {
                    float value = downProgress + direction * (ev.getX() - downX) / distance;
                    applyProgress(Math.max(0f, Math.min(1f, value)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Letting go jumps straight to fully open or closed at the halfway mark, with
                    // no settling animation and no fling velocity, unlike the library, whose drag
                    // helper animates the content to its rest place.
                    float target = progress > 0.5f ? 1f : 0f;
                    applyProgress(target);
                    notifyDragEnd();
                } else if (progress > 0f && touchOnContent(ev)) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
