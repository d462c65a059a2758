/*
 * Pager fragment variant with its own violet layout. It replaces the base action-bar setup with a
 * close button that asks the menu's navigation controller to go back.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    private val closeBtn: View by view(R.id.closeButton)

    override fun initActionBar() {
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    override fun getLayoutId() = R.layout.fragment_gallery_item_pager_violet

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            val fragment = GalleryPagerFragmentViolet()
            // Keeping items and position in the arguments lets a system-recreated fragment rebuild
            // the same pager state.
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
