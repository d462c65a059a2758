/*
 * Declares what the user's feed tab and its presenter exchange. The presenter loads pages of
 * posts, toggles likes, shares posts and deletes them. The view receives each page with a flag
 * that tells a next page from a fresh list, the deleted post, or an error given either as a string
 * resource id or as a message.
 */
package com.ralvevex.app11508.fragment.history.myfeedlist

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onPause()
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        /**
         * A next page continues from the last loaded post; otherwise the list starts over.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)
    }
}
