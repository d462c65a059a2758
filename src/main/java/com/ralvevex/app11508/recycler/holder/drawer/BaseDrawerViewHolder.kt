/*
 * Binds a drawer row from a DrawerItem: title, click action and a count badge, with subclasses
 * choosing the badge and text colours through the two abstract properties.
 */
package com.ralvevex.app11508.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    @CallSuper
    open fun bind(drawerItem: DrawerItem) {
        // backgroundColor becomes the badge colour, and both getters are read on each bind.
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        drawerItemView.text = drawerItem.title
        // The listener is replaced on every bind so a recycled row runs its current item's action.
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract val backgroundColor: Int

    abstract val textColor: Int
}
