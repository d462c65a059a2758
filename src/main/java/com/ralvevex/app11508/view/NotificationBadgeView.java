/*
 * Counter badge: a single TextView, inflated from a layout, whose text, text colour and background
 * tint are set through three setters.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mNotificationBadge = inflate(getContext(), R.layout.content_badge_text, this)
                .findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int notificationCount) {
        // The count is shown as is, with no cap or hiding: 150 displays "150" and 0 displays "0".
        mNotificationBadge.setText(String.valueOf(notificationCount));
    }

    public void setBadgeColor(@ColorInt int badgeColor) {
        // The helper recolours the TextView's background drawable, so the badge shape comes from
        // the layout.
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), badgeColor);
    }

    public void setTextColor(@ColorInt int textColor) {
        mNotificationBadge.setTextColor(textColor);
    }
}
