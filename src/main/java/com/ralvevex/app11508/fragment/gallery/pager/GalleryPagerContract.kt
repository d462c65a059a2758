/*
 * Declares both halves of the gallery pager's MVP pair. The view receives the like animation and
 * the result of a like toggle. The presenter takes like, share-count and saved-page requests, with
 * saved pages keyed by a string.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View : OnDrawerOptionEnabled {
        fun startLikeAnimation()
        fun onToggleLikeSuccess()
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)
        abstract fun saveCurrentPage(page: Int, key: String)
        /**
         * Declared nullable here, but GalleryPagerPresenter narrows the return type to a non-null
         * Int.
         */
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
    }
}
