/*
 * Runs the new-post screen's requests: it posts or edits a feed, uploads image and video
 * attachments, and loads an Open Graph preview for a URL typed into the post text. Each request
 * goes through a repository with the presenter's coroutineContext, and the result comes back to
 * the view through success or error callbacks. After a post or edit succeeds, the returned feed is
 * added to a local repository that is registered with addCloseable. The isOgiUrlExists flag stops
 * a second preview from loading until setOgiExists(false) clears it.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.net.Uri

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.db.repository.feed.EditFeedRepository
import com.ralvevex.app11508.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.NewFeedModel
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.util.parseHtmlForOgTags

import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import timber.log.Timber

class NewPostPresenter(private val view: NewPostContract.View,
                       menuController: MenuController) : NewPostContract.Presenter() {

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    private val fileRepository = menuController.fileRepository
    /**
     * Becomes true only after a preview has been built and shown; an error while fetching leaves
     * it false, so a later URL can try again.
     */
    private var isOgiUrlExists = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        feedRepository.postFeed(feed, coroutineContext,
                { postedFeed ->
                    view.onFeedPostSuccess()
                    val repository = IncomingFeedRepository()
                    addCloseable(repository)
                    repository.add(postedFeed)
                },
                view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        feedRepository.editFeed(feed, coroutineContext,
                { editFeed ->
                    view.onFeedEditSuccess()
                    val repository = EditFeedRepository()
                    addCloseable(repository)
                    repository.add(editFeed)
                },
                view::onFeedRequestError)
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    // Once a word is completed with a space, tries to load Open Graph data if that word is a URL
    override fun executeOgiRequest(text: String) {
        val lastWord = if (text.isEmpty()) {
            text
        } else {
            if (text.endsWith(" ")) {
                text.split(" ".toRegex())
                        .asReversed()
                        .drop(1)
                        .dropWhile { it.isEmpty() }
                        .firstOrNull() ?: ""
            } else {
                ""
            }
        }
        // Text that does not end with a space yields "", which URL rejects, so no request is made.
        if (!isOgiUrlExists && isUrlValid(lastWord)) {
            feedRepository.getWebPage(lastWord, coroutineContext,
                    { response ->
                        try {
                            val html = response.string()
                            val ogTagModel = html.parseHtmlForOgTags()
                            val openGraph = OpenGraph(ogTagModel.title, ogTagModel.description, ogTagModel.image, ogTagModel.url)
                            view.setupOgView(view.getOgView(), openGraph)
                            isOgiUrlExists = true
                        } catch (exception: IOException) {
                            exception.printStackTrace()
                        }
                    },
                    { _, _ ->})
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    private fun isUrlValid(url: String) : Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (exception: MalformedURLException) {
            false
        } catch (exception: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        fileRepository.uploadImage(imageFile, coroutineContext,
                { list ->
                    list.firstOrNull()?.let {
                        view.onUploadSuccess(it)
                    }
                },
                view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext,
                { list ->
                    list.firstOrNull()?.let {
                        view.onUploadSuccess(it)
                    }
                },
                view::onUploadError)
    }
}
