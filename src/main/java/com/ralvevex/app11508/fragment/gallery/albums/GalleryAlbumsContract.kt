/*
 * Defines the two sides of the gallery album list. The presenter fetches a page of albums and
 * supplies a screen title. The view receives either the page or an error, and also reacts to
 * pull-to-refresh and to the list being scrolled to its bottom.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {
        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        /**
         * Either argument may be null; errorId, when present, is a string resource id.
         */
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

}
