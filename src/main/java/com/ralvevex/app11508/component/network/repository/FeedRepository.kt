/*
 * Wraps FeedApi calls for feed posts, their comments, likes, reports and a raw web page fetch, so
 * callers get results through callbacks instead of handling the API's return values. Each method
 * invokes one FeedApi method at once with its arguments, then hands that return value, the
 * caller's coroutine context, both callbacks and the shared tokenErrorHandler to runAsync, or to
 * runWithoutResultAsync when the caller only learns that the call finished. No state is kept
 * between calls apart from the two constructor dependencies, so the methods may be called in any
 * order.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.FeedApi
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.LikeModel
import com.ralvevex.app11508.model.feed.NewFeedModel
import com.ralvevex.app11508.model.feed.ReportModel
import com.ralvevex.app11508.model.feed.ToggleFeedLikeModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody

/**
 * Both dependencies are set once and never reassigned, and the same tokenErrorHandler instance
 * goes into every request this class starts.
 */
class FeedRepository(
    private val feedApi: FeedApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getWebPage(
        url: String,
        coroutineContext: CoroutineContext,
        onSuccess: (ResponseBody) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // The url is forwarded without checks, and onSuccess gets the raw ResponseBody rather than
        // a parsed model, so reading its content is left to the caller.
        runAsync(feedApi.getWebPage(url), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun requestFeedPaginationInfo(
        feedId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<FeedModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // A null feedId is forwarded to getFeedPaginationInfo unchanged, and the FeedModel items
        // come back wrapped in a PaginationResponse.
        runAsync(feedApi.getFeedPaginationInfo(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(
        newFeedModel: NewFeedModel,
        coroutineContext: CoroutineContext,
        onSuccess: (FeedModel) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        runAsync(feedApi.postFeed(newFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editFeed(
        editFeedModel: EditFeedModel,
        coroutineContext: CoroutineContext,
        onSuccess: (EditFeedModel) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // Unlike postFeed, whose callback gets a FeedModel, onSuccess here receives an
        // EditFeedModel parsed from the response.
        runAsync(feedApi.editFeed(editFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteFeed(
        feedId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // runWithoutResultAsync is used because onSuccess takes no arguments, so nothing the
        // server returns for the deletion reaches the caller.
        runWithoutResultAsync(feedApi.deleteFeed(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(
        feedId: Int,
        lastCommentId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<CommentModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // The second argument is always null here. Only feedId and lastCommentId vary, and a null
        // lastCommentId is passed on as commentId unchanged.
        runAsync(
            feedApi.getFeedCommentsPaginated(
                feedId,
                null,
                commentId = lastCommentId
            ),
            coroutineContext,
            onSuccess,
            onFailed, tokenErrorHandler
        )
    }

    fun postComment(
        newCommentModel: FeedNewCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: (CommentModel) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // The created CommentModel from the response is passed to onSuccess, so a caller can show
        // the new comment without fetching the comment page again.
        runAsync(feedApi.postComment(newCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editComment(
        editCommentModel: EditCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // Only completion is reported, so any shown copy of the comment has to be updated from the
        // EditCommentModel the caller already holds.
        runWithoutResultAsync(feedApi.editComment(editCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(
        commentId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        runWithoutResultAsync(feedApi.deleteComment(commentId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedLikes(
        feedId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (List<LikeModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // All likes arrive as one List, with no paging arguments, unlike the feed and comment
        // lists.
        runAsync(feedApi.getFeedLikes(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleFeedLike(
        model: ToggleFeedLikeModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // Nothing comes back saying whether the feed is now liked or not; getFeedLikes is the
        // method here that reads likes back.
        runWithoutResultAsync(feedApi.toggleFeedLike(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun reportFeed(
        model: ReportModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        runWithoutResultAsync(feedApi.reportFeed(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
