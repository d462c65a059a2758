/*
 * Offers deletion through a three-dot popup menu. Clicking the button shows the substance menu
 * with the visibility rules from menuItemsVisibility, and choosing delete posts a WishDeleteEvent
 * for the currently bound wish on the default EventBus. Each bind makes the button visible again.
 */
package com.ralvevex.app11508.recycler.holder.history.wish

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11508.model.history.WishModel
import com.ralvevex.app11508.util.showPopup
import com.ralvevex.app11508.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController): BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener { button: View ->

            showPopup(
                R.menu.menu_item_my_wish_substance,
                button,
                PopupMenu.OnMenuItemClickListener { menuItem: MenuItem ->

                    when (menuItem.itemId) {
                        // wishModel is read when the item is chosen, so the event carries the
                        // row's current wish.
                        R.id.menu_item_delete -> EventBus.getDefault().post(WishDeleteEvent(wishModel))
                    }

                    // false is returned for delete and for any other item, so the click is never
                    // reported as consumed.
                    false
                },
                menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)

        threeDotsMenuView.setVisible(true)
    }

    /**
     * Each Triple pairs a menu item id with a visibility flag and a nullable int for showPopup.
     * Only delete is listed here, visible and with null.
     */
    internal fun menuItemsVisibility(): List<Triple<Int, Boolean, Int?>> = listOf(
            Triple(R.id.menu_item_delete, true, null)
    )
}
