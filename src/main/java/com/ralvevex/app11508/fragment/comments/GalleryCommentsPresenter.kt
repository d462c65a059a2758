/*
 * Implements the comments presenter for gallery album files. Each request method builds a request
 * model and passes it to the gallery repository along with the presenter's coroutineContext, a
 * success callback and an error callback. Those callbacks forward the result to the view. The
 * hooks for saving feed likes and comment counts do nothing here. Sharing builds a message from
 * the app settings and shares the item's image file.
 */
package com.ralvevex.app11508.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.tool.ShareMessageBuilder
import com.ralvevex.app11508.util.ShareHelper
import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View, baseContract: BaseContract) : CommentsContract.Presenter() {

    private val galleryRepository = baseContract.getGalleryRepository()
    /**
     * Assigned in the init block below. The repository field above reads the constructor parameter
     * directly, so it does not depend on this assignment having run.
     */
    private val baseContract: BaseContract

    init {
        this.baseContract = baseContract
    }

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo " + albumFileId)
        // isPagination is not sent to the repository. It is only passed back to the view's success
        // callback together with the result.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext, { onCommentsPaginationInfoRequestSuccess -> view.onCommentsPaginationInfoRequestSuccess(onCommentsPaginationInfoRequestSuccess, isPagination) }, { code, message -> view.onCommentsPaginationInfoRequestError(code, message) })
    }

    /**
     * Gallery comments store no feed likes or comment counts, so this hook and the next one do
     * nothing.
     */
    override fun saveFeedLikes(feedModel: FeedModel?) {}

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {}

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId " + commentsObjectId + ", comment " + comment)
        val galleryNewCommentModel = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(galleryNewCommentModel, coroutineContext, { commentModel -> view.onCommentPostSuccess(commentModel) }, { code, message -> view.onCommentRequestError(code, message) })
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val galleryEditCommentModel = EditCommentModel(id, comment)
        // The success callback ignores any server payload. It gives the view the locally built
        // model with the new text.
        galleryRepository.editGalleryComment(galleryEditCommentModel, coroutineContext, { view.onCommentEditSuccess(galleryEditCommentModel) }, { code, message -> view.onCommentRequestError(code, message) })
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // Only the id is sent to the repository. The whole CommentModel is captured so the view
        // gets back the same instance it asked to delete.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext, { view.onCommentDeleteSuccess(comment) }, { code, message -> view.onCommentRequestError(code, message) })
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")
        // Success does nothing because callers such as LikableAndSharableViewModel update the like
        // flag and count before this request. Only failures reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext, {}, { code, message -> view.onToggleLikeError(code, message) })
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // fragment.context!! throws if the fragment has no context when sharing starts.
        val shareMassage = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!, baseContract.getAppConfigStorage().getAppSettings().shareConfig.app)
        // The attachment is marked as an image and carries only the album file's name. The file
        // repository and app brand are passed to ShareHelper with it.
        ShareHelper(fragment, shareMassage, ServerAttachment(type = ServerAttachmentType.IMAGE, fileName = galleryItem.fileName), baseContract.getFileRepository(), baseContract.getAppConfigStorage().getAppBrand()).share()
    }

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }
}
