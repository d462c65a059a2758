/*
 * Downloads a named video through FileRepository and shares it. share() shows a progress dialog
 * and starts the download. The success callback writes the body to disk and opens the share
 * intent, and the failure callback shows an error toast. The Rx chain emits the ShareVideo once
 * only to trigger these steps. The download's result arrives through the callbacks rather than the
 * stream, and the download is linked to cancellation only through the Job.
 */
package com.ralvevex.app11508.executor

import android.content.Context
import android.content.DialogInterface
import com.ralvevex.app11508.R
import com.ralvevex.app11508.component.network.ResponseSubscriber
import com.ralvevex.app11508.component.network.RetrofitException
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.util.startShareVideoIntent
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.writeResponseBodyToDisk
import kotlinx.coroutines.Job
import rx.Observable
import timber.log.Timber

class ShareVideoExecutor(
        context: Context,
        videoName: String,
        shareText: String,
        private val requestManager: FileRepository
) : BaseShareExecutor(context) {

    private val shareVideo = ShareVideo(videoName, shareText)
    /**
     * There is one Job per executor, and a cancelled Job stays cancelled. This same Job is passed
     * to any later share() on this instance.
     */
    private val downloadJob = Job()

    override fun share() {
        Timber.d("share")
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext {

                    // The download's Job is cancelled when the user cancels the progress dialog.
                    requestManager.downloadVideo(it.videoName, downloadJob, onSuccess = { responseBody ->
                        tryCloseProgress()
                        val videoFile = context.writeResponseBodyToDisk(SHARED_VIDEO_NAME, responseBody)
                        context.startShareVideoIntent(videoFile, it.shareText)
                    }, onFailed = { errorCode, errorMessage ->
                        tryCloseProgress()
                        context.showErrorToast(errorCode)
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        // Cancels the download before the base class unsubscribes, because the subscription has no
        // hold on the download.
        downloadJob.cancel()
        super.onCancel(dialogInterface)
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.apply {
            setMessage(context.resources.getString(R.string.PREPARING_VIDEO))
            show()
        }
    }

    companion object {
        /**
         * Every shared video is written under this one file name.
         */
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }
}
