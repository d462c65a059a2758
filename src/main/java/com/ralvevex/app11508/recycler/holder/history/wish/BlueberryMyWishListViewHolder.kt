/*
 * Adds a swipe-revealed delete control: tapping it posts a WishDeleteEvent for the bound wish on
 * the default EventBus. Each bind resets the swipe layout.
 */
package com.ralvevex.app11508.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11508.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.delete)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener {
            EventBus.getDefault().post(WishDeleteEvent(wishModel))
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Without this reset, a row swiped open before it was recycled would show its delete
        // control over the new item.
        ramblerSwipeLayout.reset()
    }
}
