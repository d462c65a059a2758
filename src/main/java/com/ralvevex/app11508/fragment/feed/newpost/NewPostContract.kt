/*
 * Sets out the two sides of the new-post screen. The presenter takes post, edit, upload and
 * link-preview requests, and the view gets their results through success and error callbacks. Each
 * error callback has a nullable id and a nullable message, so an implementation must cope with
 * either one missing.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.NewFeedModel
import com.ralvevex.app11508.model.file.UploadedFileModel
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11508.view.feed.BaseNewPostOgView

interface NewPostContract {
    /**
     * The view also implements the attachment delete and crop listeners, MakeRequestCallback and
     * TextWatcher. One view object can therefore act as the listener for the attachment adapter
     * and for a text field.
     */
    interface View : OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener, MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {
        fun onFeedPostSuccess()
        fun onFeedEditSuccess()
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)
        fun onUploadSuccess(uploadedFile: UploadedFileModel)
        fun onUploadError(errorId: Int?, errorMsg: String?)
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
        fun getOgView(): BaseNewPostOgView
    }

    abstract class Presenter : BasePresenter() {
        abstract fun postFeed(feed: NewFeedModel)
        abstract fun editFeed(feed: EditFeedModel)
        abstract fun upload(attachment: AttachmentModel)
        abstract fun executeOgiRequest(text: String)
        abstract fun cancelUpload()
        abstract fun setOgiExists(exists: Boolean)
    }
}
