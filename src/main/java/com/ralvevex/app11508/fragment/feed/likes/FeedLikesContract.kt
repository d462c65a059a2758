/*
 * Defines how the likes screen and its presenter talk: the presenter is asked for one feed id's
 * likes, and the view receives either the list or an error.
 */
package com.ralvevex.app11508.fragment.feed.likes

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.feed.LikeModel

interface FeedLikesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes : List<LikeModel>)
        /**
         * Both parameters are nullable, so the error can arrive as a string resource, a raw
         * message, or neither.
         */
        fun onLikesListRequestError(@StringRes errorId : Int?, errorMsg : String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }
}
