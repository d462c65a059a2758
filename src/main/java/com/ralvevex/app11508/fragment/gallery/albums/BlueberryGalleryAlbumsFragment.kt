/*
 * Blueberry-styled album list. It supplies its own layout and styles the toolbar together with a
 * separate status bar view, using the host's MenuController.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryGalleryAlbumsFragment: BaseGalleryAlbumsFragment() {

    /**
     * Looked up by id, so it must exist in the layout that getLayoutId returns.
     */
    val statusBar: View by view(R.id.statusBar)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_albums_blueberry
    }

    companion object {

        @JvmStatic
        fun newInstance() = BlueberryGalleryAlbumsFragment()
    }
}
