/*
 * Violet-style cart screen: the base cart fragment does the work, and these overrides supply the
 * layout, a violet bottom spacing for list items, an essential-style toolbar with its status bar,
 * the title and the empty state.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

class VioletCartFragment : BaseCartFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_cart_violet

    override fun getBottomPaddingRes(): Int =
        R.dimen.cart_recycler_item_bottom_space_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        view!!.findViewById<LinearLayout>(R.id.emptyContainer).setVisible(true)
        // For an empty cart the checkout button and the total price are hidden and the empty
        // container is revealed; nothing here hides the list itself.
        view!!.findViewById<TextView>(R.id.btnTotalPrice).setVisible(false)
    }
}
