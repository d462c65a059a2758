/*
 * Pager fragment variant that takes all paging behaviour from BaseGalleryPagerFragment and only
 * supplies the standard pager layout; newInstance stores the items and start position as
 * arguments.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {

    override fun getLayoutId() = R.layout.fragment_gallery_item_pager

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            val fragment = GalleryPagerFragmentEssential()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
