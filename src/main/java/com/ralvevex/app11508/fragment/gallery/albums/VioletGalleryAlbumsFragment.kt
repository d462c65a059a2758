/*
 * Album list variant built on the violet layout. It styles the inherited toolbar together with a
 * separate status bar view, and adds a spacing decoration to the inherited recycler once the view
 * exists.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    private val statusBar by view<View>(R.id.statusBar)

    companion object {

        @JvmStatic
        fun newInstance() = VioletGalleryAlbumsFragment()

    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a float and toInt truncates it, so 12.6 px becomes 12;
        // that value becomes the space placed before the first item.
        val spaceBeforeFirstItem = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        val dividerDecoration = SpaceBeforeItemsDecoration(spaceBeforeFirstItem)
        recycler.addItemDecoration(dividerDecoration)
    }

}
