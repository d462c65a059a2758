package com.ralvevex.app11508.model

import androidx.annotation.DrawableRes
import com.ralvevex.app11508.model.settings.NavigationItem

/**
 * One row of the navigation drawer. type is null for rows that are no menu item (back to admin);
 * counter is the unread badge, changed in place by the drawer adapter.
 */
data class DrawerItem(
    @DrawableRes val iconId: Int?,
    val title: String,
    val type: NavigationItem.MenuType?,
    val itemId: Int,
    var counter: Int,
    val onClickedListener: Runnable
)
