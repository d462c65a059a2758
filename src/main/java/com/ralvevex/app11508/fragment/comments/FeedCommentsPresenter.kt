/*
 * Turns comment screen actions into feed repository calls and routes their results back to the
 * view. Each request is given the presenter's coroutineContext plus a success and an error
 * callback, and every error callback goes straight to one of the view's error methods. Alongside
 * the network calls, it writes comment counts through a lazily created repository, stores like
 * counts in the like storage, and builds share text from an item's description and a share link.
 */
package com.ralvevex.app11508.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.db.model.feed.RCommentCounterModel
import com.ralvevex.app11508.db.repository.feed.CommentCounterRepository
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.FeedModelMock
import com.ralvevex.app11508.model.feed.ToggleFeedLikeModel
import com.ralvevex.app11508.util.ShareHelper
import com.ralvevex.app11508.util.extension.model.feed.descriptionByType
import com.ralvevex.app11508.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract) :
    CommentsContract.Presenter() {

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    private var commentCounterRepository: CommentCounterRepository? = null
    private val requestManager = baseContract.feedRepository
    private val likesStorage = baseContract.likeStorage

    override fun saveCommentCount(feedId: Int, count: Int) {
        // Repository is created on first use and closed together with the presenter
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        // The parameter named feedId carries the contract's commentsObjectId; each call adds one
        // counter record holding that id and the given count.
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val model = FeedNewCommentModel(commentsObjectId, comment)
        // The comment returned on success goes straight to the view, unlike edit and delete, which
        // report a locally held model.
        requestManager.postComment(model, coroutineContext, view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val model = EditCommentModel(id, comment)
        // The view receives the EditCommentModel built here, so it sees exactly the id and text
        // that were sent rather than any server response.
        requestManager.editComment(model, coroutineContext, { view.onCommentEditSuccess(model) }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // Only the id is sent; the full comment is captured by the lambda so
        // onCommentDeleteSuccess gets the same object the caller passed in.
        requestManager.deleteComment(comment.id, coroutineContext, { view.onCommentDeleteSuccess(comment) }, view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        // The success callback is empty, so the view hears nothing when the toggle succeeds and is
        // only told about failures.
        requestManager.toggleFeedLike(ToggleFeedLikeModel(itemId), coroutineContext, {}, view::onToggleLikeError)
    }

    /**
     * count is not used; only lastItemId goes to getFeedCommentsPaginated, and isPagination is
     * captured by the success lambda and passed back with the page.
     */
    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext,
            { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) }, view::onCommentsPaginationInfoRequestError)
    }

    /**
     * The share text, the item's first attachment, the file repository and the app brand are
     * gathered here; share() then performs the actual sharing.
     */
    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        ShareHelper(fragment,
                getSharedText(feedModel),
                feedModel.getFirstAttachment(),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand).share()
    }

    /**
     * A null feedModel is ignored; otherwise only the id and likesCount are stored, wrapped in a
     * FeedModelMock.
     */
    override fun saveFeedLikes(feedModel: FeedModel?) {
        feedModel?.apply {
            likesStorage.store(FeedModelMock(id, likesCount))
        }
    }

    /**
     * The result is the type-dependent description, a newline, then a link built from the share
     * config and the item id as text, for example "42" for id 42.
     */
    private fun getSharedText(model: FeedModel): String {
        val descriptionString = model.descriptionByType()
        val appSettings = baseContract.appConfigStorage.appSettings
        return descriptionString + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
    }
}
