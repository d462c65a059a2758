/*
 * Defines the presenter and view contract for a paginated news feed screen. The Presenter is an
 * abstract BasePresenter that loads stored, incoming and edited feed data and sends like, delete,
 * share and pagination requests. The View gets results back through its callbacks. It also
 * implements SwipeRefreshLayout.OnRefreshListener, so the view itself receives pull-to-refresh,
 * and OnDrawerOptionEnabled.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.db.model.feed.RCommentCounterModel
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.FeedModelMock

interface BaseNewsFeedContract {
    abstract class Presenter : BasePresenter() {
        abstract fun getStoredFeedModel()
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditFeed()
        abstract fun tryGetEditedOwnerModel()
        abstract fun tryGetCommentsCounter()
        /**
         * The same isPagination flag is handed back in View.onFeedPaginationInfoResponseSuccess,
         * so the view can tell a paging load from a first or refresh load.
         */
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        /**
         * Takes the list adapter along with the feed.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun canUserPostFeed(): Boolean
        abstract fun serverScreenTitle(): String
        abstract fun clearLikeStorage()
        abstract fun onPause()
    }

    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        /**
         * Both errorId and errorMsg are nullable, so an implementation must handle either one
         * being absent.
         */
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        /**
         * Takes a FeedModelMock, while likeRequestSuccess takes a FeedModel.
         */
        fun updateLikeCounter(feed: FeedModelMock)
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun onFeedDeleted(feed: FeedModel)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun likeRequestSuccess(feed: FeedModel)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
    }
}
