/*
 * Cart row with a swipe layout. The remove button is wired once at construction, and each bind
 * resets the swipe layout so a recycled row starts from its reset state rather than from a
 * previous row's swipe.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> (Unit)
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener { onRemoveFromCartClicked() }
    }

    override fun onViewBind() {
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }
}
