/*
 * Gives the cart a layout with its own toolbar, sets up that toolbar and the status bar after the
 * base view setup, and shows the empty state by hiding checkout and revealing an empty container.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.setVisible

class BlueberryCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs first so the base setup, including the menuController cast, is done before the
        // toolbar styling uses it.
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(
                menuController,
                view!!.findViewById<Toolbar>(R.id.toolbar),
                view!!.findViewById<View>(R.id.statusBar)
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_cart_blueberry

    override fun showEmptyView() {
        checkout.setVisible(false)
        view!!.findViewById<View>(R.id.emptyContainer).setVisible(true)
    }

    override fun setTitle(title: String) {
        // Looks the toolbar up on each call, so it needs the view to exist, as it does when
        // onResume calls it.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = title
    }
}
