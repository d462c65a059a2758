/*
 * Concrete addon screen using the blueberry layout and placeholder image; it writes the title
 * straight onto the toolbar and styles toolbar and status bar through
 * initEssentialStyleToolbarAndStatusBar.
 */
package com.ralvevex.app11508.fragment.addon

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar_color)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_addon_blueberry

    override val defaultImage: Int
        get() = R.drawable.ic_blueberry_placeholder

    companion object {

        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val arguments = Bundle()
            arguments.putInt(PAGE_ID_EXTRA, pageId)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
