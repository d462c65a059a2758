/*
 * Fetches a feed id's likes through the FeedRepository held by the menu controller. It forwards
 * the outcome to the view: the list on success, or an error resource id and message on failure.
 */
package com.ralvevex.app11508.fragment.feed.likes

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view : FeedLikesContract.View,
                         menuController: MenuController)
    : FeedLikesContract.Presenter() {

    private val requestManager: FeedRepository = menuController.feedRepository

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // coroutineContext comes from BasePresenter and is passed to the repository with both
        // callbacks.
        requestManager.getFeedLikes(feedId, coroutineContext, { likes ->
            view.onLikesListRequestSuccess(likes)
        }) { errorId, errorMsg -> view.onLikesListRequestError(errorId, errorMsg) }
    }
}
