/*
 * Substance-style cart screen: the base cart fragment does the work, and these overrides supply
 * the layout, a substance toolbar, the title and the empty state.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val substanceToolbarLayout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }

    override fun setTitle(title: String) {
        // The title is set on the substance toolbar layout, not on the inner Toolbar used during
        // setup.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        // showNext advances the flipper to its following child, which here serves as the empty
        // state; the checkout button is hidden first.
        view!!.findViewById<ViewFlipper>(R.id.cartViewFlipper).showNext()
    }
}
