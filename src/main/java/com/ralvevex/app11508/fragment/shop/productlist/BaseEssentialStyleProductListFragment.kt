/*
 * Gives product-list screens a grid layout, a shared menu and the essential-style toolbar with
 * status bar. Subclasses only pick a layout resource and add view setup, while the base class
 * calls these overridden members to lay out the list.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar: View by view(R.id.status_bar_view)
    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, SPAN_COUNT) }

    override val childLayoutManager: GridLayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_product_list

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Writes the title straight onto the shared toolbar.
     */
    override fun setTitle(title: String) {
        toolbar.title = title
    }
}
