/*
 * Pager fragment variant that shares the standard pager layout and inherits all behaviour from
 * BaseGalleryPagerFragment; its factory packs the item list and starting page into the arguments.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    override fun getLayoutId() = R.layout.fragment_gallery_item_pager

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance {
            val fragment = GalleryPagerFragmentSubstance()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
