/*
 * Prepares and shares a remote image. On the IO scheduler it downloads and resizes the image,
 * watermarks it with the optional logo, saves it under the project directory and registers it with
 * media storage. Back on the main thread it closes the progress dialog, then either opens the
 * share intent with the saved path or shows a toast. The subscription is stored so that cancelling
 * the dialog stops the chain.
 */
package com.ralvevex.app11508.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.addWaterMark
import com.ralvevex.app11508.util.getResizedBitmap
import com.ralvevex.app11508.util.imageUrl
import com.ralvevex.app11508.util.notifyMediaStorage
import com.ralvevex.app11508.util.saveBitmap
import com.ralvevex.app11508.util.startShareImageIntent
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showToast
import java.io.File
import java.io.IOException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareImageExecutor(context: Context, text: String, imageName: String, logoFile: File?)
    : BaseShareExecutor(context) {

    private val shareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty image name is filtered out, so the chain completes without progress or sharing.
        // showProgress runs on the subscribing thread because it comes before observeOn.
        subscription = Observable.just(shareImage)
                .filter { it.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null bitmap from a failed download becomes a null path, so the main-thread
                    // step shows the image-too-big toast instead of sharing.
                    val bitmap = downloadBitmap()
                    bitmap?.run {
                        val watermarkedImage = addWaterMark(context, bitmap, shareImage.logoFile)
                        // No separator is inserted here, so the file lands inside PROJECT_DIR only
                        // if that value ends with one.
                        val filePath = Configuration.PROJECT_DIR + shareImage.imageName
                        val imageFile = watermarkedImage!!.saveBitmap(filePath)
                        notifyMediaStorage(context, imageFile)
                        Observable.just(filePath)
                    } ?: Observable.just<String?>(null)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    tryCloseProgress()
                    it?.let {
                        context.startShareImageIntent(it, shareImage.text)
                    } ?: context.showToast(R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                }
                .subscribe({ }, { error ->
                    Timber.e(error, "ERROR: share image")
                    // Errors from any step still dismiss the dialog, but no toast is shown for
                    // them.
                    tryCloseProgress()
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.apply {
            setMessage(context.resources.getString(R.string.PREPARING_IMAGE))
            show()
        }
    }

    /**
     * Returns null on both out-of-memory and IO failure, and share() reports either one as the
     * image being too big.
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")
        var mutableBitmap: Bitmap? = null
        try {
            val url = Uri.parse(imageUrl(shareImage.imageName))
            mutableBitmap = context.getResizedBitmap(url, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (error: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
        } catch (error: IOException) {
            error.printStackTrace()
        }
        return mutableBitmap
    }

    companion object {
        private const val TARGET_HEIGHT = 1080
        private const val TARGET_WIDTH = 1080
    }
}
