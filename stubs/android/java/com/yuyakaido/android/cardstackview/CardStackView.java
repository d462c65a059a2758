// Stand-in for the unserved CardStackView 1.x library: only the members this app calls. It shows
// the adapter's views from the top index on, stacked (top card in front, up to three visible);
// dragging the top card moves it, and letting go past a third of the width swipes it away and
// moves on to the next card, otherwise it returns to its place (a tap is a click).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Never called here, since this view has no reverse(); in the library, reverse() brings
         * the last swiped card back and then calls this.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private static final int VISIBLE_COUNT = 3;

    private final int touchSlop;
    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private int topIndex;
    private boolean swipeEnabled = true;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Setting an adapter (again) starts the stack over from its first item. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    private void showCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int last = Math.min(adapter.getCount(), topIndex + VISIBLE_COUNT) - 1;
        // Added back to front, so the top card is the last child and is drawn over the others.
        for (int i = last; i >= topIndex; i--) {
            View card = adapter.getView(i, null, this);
            int depth = i - topIndex;
            float scale = 1f - 0.05f * depth;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(depth * 12 * getResources().getDisplayMetrics().density);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnabled && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) {
            return false;
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && swipeEnabled && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(dx / Math.max(1, getWidth()) * 20f);
                    if (listener != null) {
                        listener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (listener != null) {
                        listener.onCardClicked(topIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 3f || Math.abs(dy) > getHeight() / 3f) {
                    SwipeDirection direction = Math.abs(dx) >= Math.abs(dy)
                            ? (dx < 0 ? SwipeDirection.Left : SwipeDirection.Right)
                            : (dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom);
                    // The swiped card is removed at once and the stack redrawn with no fly-out
                    // animation, unlike the library, which animates the card off screen first.
                    topIndex++;
                    showCards();
                    if (listener != null) {
                        listener.onCardSwiped(direction);
                    }
                } else {
                    // The card jumps back to its place without the library's return animation.
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    card.setRotation(0);
                    if (listener != null) {
                        listener.onCardMovedToOrigin();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                card.setTranslationX(0);
                card.setTranslationY(0);
                card.setRotation(0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
