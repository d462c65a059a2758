/*
 * Album list variant built on the substance layout. It binds the SubstanceToolbarLayout from that
 * layout and passes it, together with the inherited toolbar and menu controller, to the shared
 * substance toolbar setup; everything else comes from BaseGalleryAlbumsFragment.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    companion object {

        @JvmStatic
        fun newInstance() = SubstanceGalleryAlbumsFragment()

    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

}
