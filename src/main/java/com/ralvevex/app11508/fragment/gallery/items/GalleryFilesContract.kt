/*
 * Declares the view and presenter pair for an album's file list. The presenter runs album or
 * all-items requests and reports back through the two view callbacks; it also builds cell sizes
 * for staggered layouts and gives a title.
 */
package com.ralvevex.app11508.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        /**
         * Gets the isPagination flag that the matching presenter request was given.
         */
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        /**
         * Returns count layout params of the given width, one per cell.
         */
        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>

        abstract fun serverTitle(): String?
    }
}
