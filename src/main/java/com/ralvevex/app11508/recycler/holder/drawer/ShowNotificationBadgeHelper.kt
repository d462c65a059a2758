/*
 * Decides badge visibility for one drawer row and, if visible, sets its count and colours.
 */
package com.ralvevex.app11508.recycler.holder.drawer

import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.NotificationBadgeView

// The badge is shown only for chat items that have a positive counter.
fun showNotificationBadgeIfNeed(item: DrawerItem, brandColor: Int, textColor: Int, notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    notificationBadgeView.setVisible(item.type == NavigationItem.MenuType.CHAT && counter > 0)

    // Styling follows the visibility just set, so hidden badges are left untouched; a CHAT item
    // with counter 3 shows 3 in brandColor.
    if (notificationBadgeView.isVisible) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
