/*
 * Defines the contract between a comments screen and its presenter: the presenter issues comment,
 * like, share and pagination requests, and the view receives each outcome through a matching
 * success or error callback. Every error callback carries a nullable string resource id and a
 * nullable raw message, so either one may be the source of the text to show.
 */
package com.ralvevex.app11508.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onCommentPostSuccess(newComment: CommentModel)
        fun onCommentEditSuccess(editComment: EditCommentModel)
        fun onCommentDeleteSuccess(comment: CommentModel)
        /**
         * isPagination is the same flag given to requestCommentsPaginationInfo, handed back with
         * the page so the view can handle it in the context of its own request.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)
        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * Both share methods are open with empty bodies, so a presenter that does not override
         * them silently does nothing when asked to share.
         */
        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {}
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {}
        abstract fun saveFeedLikes(feedModel: FeedModel?)
        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)
        /**
         * id and count are nullable; the feed presenter treats id as the last item id for paging
         * and does not forward count.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)
        abstract fun postComment(commentsObjectId: Int, comment: String)
        abstract fun editComment(id: Int, comment: String)
        abstract fun deleteComment(comment: CommentModel)
        abstract fun requestToggleLike(itemId: Int)
    }
}
