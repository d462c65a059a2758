// Stand-in for the unserved Rambler swipe-layout library: only the members this app calls, plus
// the XML attributes in stubs/android/res/values/attrs_stubs.xml (read through the app's R). The
// child with gravity center is the content; a horizontal drag moves every child and shows the
// left child (drag right) or the right child (drag left) beside it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ralvevex.app11508.R;

public class SwipeLayout extends ViewGroup {

    private static final int GRAVITY_LEFT = -1;
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_RIGHT = 1;
    private static final int SIZE_SELF = -1;
    private static final int SIZE_PARENT = -2;
    private static final int SIZE_NONE = -3;

    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    /** Horizontal offset of the content: > 0 shows the left child, < 0 the right one. */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout);
            swipeEnabled = a.getBoolean(R.styleable.SwipeLayout_swipe_enabled, true);
            leftSwipeEnabled = a.getBoolean(R.styleable.SwipeLayout_left_swipe_enabled, true);
            rightSwipeEnabled = a.getBoolean(R.styleable.SwipeLayout_right_swipe_enabled, true);
            a.recycle();
        }
    }

    /** Puts the content back in place, closing an opened side. */
    public void reset() {
        offset = 0;
        requestLayout();
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Whether the left child can be shown (by dragging to the right). */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Whether the right child can be shown (by dragging to the left). */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        int gravity = GRAVITY_CENTER;
        int clamp = SIZE_SELF;
        int bringToClamp = SIZE_NONE;
        int sticky = SIZE_SELF;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SwipeLayout_Layout);
            gravity = a.getInt(R.styleable.SwipeLayout_Layout_gravity, GRAVITY_CENTER);
            clamp = size(a, R.styleable.SwipeLayout_Layout_clamp, SIZE_SELF);
            bringToClamp = size(a, R.styleable.SwipeLayout_Layout_bring_to_clamp, SIZE_NONE);
            sticky = size(a, R.styleable.SwipeLayout_Layout_sticky, SIZE_SELF);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private static int size(TypedArray a, int index, int fallback) {
            if (!a.hasValue(index)) {
                return fallback;
            }
            android.util.TypedValue value = new android.util.TypedValue();
            a.getValue(index, value);
            if (value.type == android.util.TypedValue.TYPE_DIMENSION) {
                return a.getDimensionPixelSize(index, 0);
            }
            return a.getInt(index, fallback);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private View child(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && ((LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View center = child(GRAVITY_CENTER);
        int height = 0;
        if (center != null) {
            measureChild(center, widthMeasureSpec, heightMeasureSpec);
            height = center.getMeasuredHeight();
        }
        int sideHeightSpec = center != null
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == center || child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(childWidthSpec, lp.height == LayoutParams.MATCH_PARENT || center != null
                    ? sideHeightSpec : getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && center != null) {
            width = center.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View left = child(GRAVITY_LEFT);
        View center = child(GRAVITY_CENTER);
        View right = child(GRAVITY_RIGHT);
        offset = Math.max(-maxDistance(right, rightSwipeEnabled), Math.min(maxDistance(left, leftSwipeEnabled), offset));
        if (center != null) {
            center.layout(offset, 0, offset + width, height);
        }
        if (left != null) {
            left.layout(offset - left.getMeasuredWidth(), 0, offset, height);
        }
        if (right != null) {
            right.layout(offset + width, 0, offset + width + right.getMeasuredWidth(), height);
        }
    }

    /** How far the content may move over this side child. */
    private int maxDistance(View side, boolean enabled) {
        if (side == null || !enabled) {
            return 0;
        }
        int clamp = ((LayoutParams) side.getLayoutParams()).clamp;
        if (clamp == SIZE_PARENT) {
            return getWidth();
        }
        return clamp == SIZE_SELF ? side.getMeasuredWidth() : clamp;
    }

    /** Where a released drag of this length over the side child comes to rest. */
    private int settle(View side, int distance) {
        if (side == null) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) side.getLayoutParams();
        if (lp.bringToClamp >= 0 && distance >= lp.bringToClamp) {
            return maxDistance(side, true);
        }
        int sticky = lp.sticky == SIZE_SELF ? side.getMeasuredWidth() / 2 : lp.sticky;
        if (lp.sticky != SIZE_NONE && distance >= sticky) {
            return Math.min(side.getMeasuredWidth(), maxDistance(side, true));
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int wanted = downOffset + (int) dx;
                    if (wanted > 0 && !leftSwipeEnabled || wanted < 0 && !rightSwipeEnabled) {
                        wanted = 0;
                    }
                    offset = wanted;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    offset = offset > 0 ? settle(child(GRAVITY_LEFT), offset)
                            : -settle(child(GRAVITY_RIGHT), -offset);
                    // The content jumps straight to its resting offset; the real layout slides it
                    // there with an animation.
                    requestLayout();
                }
                return true;
            default:
                return true;
        }
    }
}
