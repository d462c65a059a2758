/*
 * Chooses and runs a share action for a fragment. The init block picks a ShareTaskProvider from
 * the attachment: an image or video provider when the attachment has a non-empty file name and a
 * matching type, otherwise a text provider. share() asks for the write-to-storage permission first
 * when the provider needs it and calls executeShare() once it is granted; otherwise it runs
 * executeShare() directly. executeShare() builds the executor from the provider and keeps it so
 * attemptCancelTask() can stop it later. The host must forward permission results through
 * onRequestPermissionsResult() for the granted path to run.
 */
package com.ralvevex.app11508.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.executor.ShareExecutor
import com.ralvevex.app11508.executor.ShareImageExecutor
import com.ralvevex.app11508.executor.ShareVideoExecutor
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.settings.ShareConfig
import com.ralvevex.app11508.model.settings.appbrand.AppBrand
import com.ralvevex.app11508.model.settings.appbrand.localWatermark
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(private val fragment: Fragment,
                  shareText: String,
                  attachment: ServerAttachment?,
                  requestManager: FileRepository?,
                  appBrand: AppBrand) {

    /**
     * Throws if the fragment has no context, so the helper must be built while the fragment is
     * attached. It is declared above init so it is set before the providers are made.
     */
    private val context: Context = fragment.context!!
    private var shareTaskProvider: ShareTaskProvider? = null
    private var shareExecutor: ShareExecutor? = null
    private var permissionHelper: PermissionHelper? = null

    /**
     * Strategy for one kind of share: provide() starts the work and may return an executor to
     * keep, and needExternalStorage() tells share() whether to request the storage permission
     * first.
     */
    interface ShareTaskProvider {
        fun provide(): ShareExecutor?
        fun needExternalStorage(): Boolean
    }

    private class VideoShareTaskProvider(
        private val context: Context,
        private val requestManager: FileRepository,
        private val shareVideoName: String,
        private val shareText: String) : ShareTaskProvider {

        override fun needExternalStorage() = true

        /**
         * Returns null when the file name is empty, in which case nothing is shared.
         */
        override fun provide(): ShareExecutor? {
            var shareExecutor: ShareExecutor? = null

            if (shareVideoName.isNotEmpty()) {
                shareExecutor = ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            }

            return shareExecutor
        }
    }

    private class TextShareTaskProvider(
        private val context: Context,
        private val shareText: String) : ShareTaskProvider {

        override fun needExternalStorage() = false

        /**
         * Starts the text share on the io scheduler and returns null, so attemptCancelTask() has
         * no executor to cancel.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable { startShareTextIntent(context, shareText) }
                .subscribeOn(Schedulers.io())
                .subscribe()

            return null
        }
    }

    private class ImageShareTaskProvider(
        private val context: Context,
        private val appBrand: AppBrand,
        private val shareImageName: String,
        private val shareText: String) : ShareTaskProvider {

        override fun needExternalStorage() = true

        override fun provide(): ShareExecutor? {
            var shareExecutor: ShareExecutor? = null

            if (shareImageName.isNotEmpty()) {
                shareExecutor = ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            }

            return shareExecutor
        }

        /**
         * Returns the local watermark file only when the brand has a watermark value, the local
         * path is non-empty and the file exists; otherwise it returns null.
         */
        private fun getLogoFile(): File? {
            val filePath = appBrand.localWatermark(context)
            val watermark = appBrand.watermark
            val fetchWatermark = watermark.isNullOrEmpty().not() && filePath.isNullOrEmpty()
                .not() && File(filePath).exists()

            return if (fetchWatermark) {
                Timber.d("getLogoFile, return local file")
                File(filePath)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                null
            }
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // Replaces any earlier executor. provide() may itself start the share, as the text
        // provider does.
        shareExecutor = shareTaskProvider!!.provide()
        shareExecutor?.share()
    }

    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider!!.needExternalStorage()) {
            val permissionGrantListener = object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    executeShare()
                }
            }
            val permissionDeniedListener = PermissionHelper.createToastOnDeniedListener(
                context,
                R.string.PERMISSION_STORAGE_TO_SHARE
            )
            // Kept in a field so onRequestPermissionsResult() can route the result to it.
            permissionHelper = PermissionHelper(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                permissionGrantListener,
                permissionDeniedListener
            )
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * Does nothing until share() has built a permission helper.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun attemptCancelTask() {
        shareExecutor?.let {
            if (!it.isCancelled()) it.cancel()
        }   
    }

    init {
        // A null attachment or an empty file name falls back to text. A VIDEO attachment also
        // needs a non-null requestManager, or the !! throws.
        shareTaskProvider = if (attachment != null && attachment.fileName.isNullOrEmpty().not()) {
            when (attachment.type) {
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachment.fileName!!, shareText)
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, attachment.fileName!!, shareText)
                else ->  TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    companion object {
        /**
         * Substitutes feedId for the replaceable key in the feed pattern: pattern "a/KEY" with key
         * "KEY" and id "7" gives "a/7". If either the key or the pattern is null, the app link is
         * returned.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String =
            if (shareConfig.replaceableKey != null && shareConfig.feedPattern != null) {
                shareConfig.feedPattern!!.replace(shareConfig.replaceableKey!!, feedId)
            } else {
                shareConfig.app
            }
    }
}
