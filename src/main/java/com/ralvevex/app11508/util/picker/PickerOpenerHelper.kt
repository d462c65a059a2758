/*
 * Each open call goes through withPermissions, which stores a new PermissionHelper and runs the
 * launch at once when the permissions are already held. Otherwise the launch waits until the
 * fragment forwards its permission result here. The launch starts an activity with one of four
 * request codes. The fragment must forward onActivityResult, which picks the image or video
 * listener by request code. cameraPhotoUri is the only state shared between the launch and the
 * result, which is why it must survive recreation.
 */
package com.ralvevex.app11508.util.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.getPhotoCameraFileUri
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper

/**
 * Opens the camera or the gallery for photos and videos from a fragment, asking for the needed
 * permissions first, and hands each picked or shot resource, as a local file (toLocalFileUri), to the
 * listener added for its kind.
 * The camera photo's target is kept across recreation through saveState / restoreState.
 */
class PickerOpenerHelper {

    private var imageListener: ResourceUriListener? = null
    private var videoListener: ResourceUriListener? = null
    /**
     * Holds only the most recent open call's helper. A permission result is forwarded to it, so
     * the action that runs is that call's.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * Set just before the photo camera starts and read in onActivityResult, because a camera that
     * writes to EXTRA_OUTPUT may return no data.
     */
    private var cameraPhotoUri: Uri? = null

    /**
     * Returns this so the add calls can chain. A second call replaces the earlier listener.
     */
    fun addImagePicker(listener: ResourceUriListener): PickerOpenerHelper {
        imageListener = listener
        return this
    }

    fun addVideoPicker(listener: ResourceUriListener): PickerOpenerHelper {
        videoListener = listener
        return this
    }

    /**
     * A fresh target Uri is made on each grant and stored before launch, so that the result
     * handler can find the photo.
     */
    fun openPhotoCamera(fragment: Fragment) = withPermissions(fragment, CAMERA_PERMISSIONS) {
        cameraPhotoUri = getPhotoCameraFileUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        start(fragment, intent, REQUEST_PHOTO_CAMERA)
    }

    fun openGalleryPhotoPicker(fragment: Fragment) = withPermissions(fragment, STORAGE_PERMISSIONS) {
        start(fragment, Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO_GALLERY)
    }

    /**
     * No EXTRA_OUTPUT is given here, so the video only arrives as the result's data Uri.
     */
    fun openVideoCamera(fragment: Fragment) = withPermissions(fragment, CAMERA_PERMISSIONS) {
        start(fragment, Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_CAMERA)
    }

    fun openGalleryVideoPicker(fragment: Fragment) = withPermissions(fragment, STORAGE_PERMISSIONS) {
        start(fragment, Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO_GALLERY)
    }

    /**
     * Call from the fragment's onSaveInstanceState. Without it, a recreated helper has a null
     * cameraPhotoUri, and a camera result without data delivers nothing.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(CAMERA_PHOTO_URI_EXTRA, cameraPhotoUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        cameraPhotoUri = savedInstanceState.getParcelable(CAMERA_PHOTO_URI_EXTRA)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Results of other request codes, and cancelled ones, are ignored.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Prefers a Uri the camera returns, else the target it was told to write.
            // toLocalFileUri returns file Uris unchanged and copies content Uris into the cache on
            // this thread.
            REQUEST_PHOTO_CAMERA -> (data?.data ?: cameraPhotoUri)?.let { imageListener?.onUriReceived(it.toLocalFileUri(fragment.context!!)) }
            REQUEST_PHOTO_GALLERY -> data?.data?.let { imageListener?.onUriReceived(it.toLocalFileUri(fragment.context!!)) }
            // Both video codes go to the video listener. Nothing is delivered when the result
            // carries no data Uri.
            REQUEST_VIDEO_CAMERA, REQUEST_VIDEO_GALLERY -> data?.data?.let { videoListener?.onUriReceived(it.toLocalFileUri(fragment.context!!)) }
        }
    }

    /**
     * The denied listener shows PERMISSION_STORAGE_TO_IMAGE_PICK as an info toast, whichever open
     * call made the request.
     */
    private fun withPermissions(fragment: Fragment, permissions: Array<String>, action: () -> Unit) {
        val listener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                action()
            }
        }
        permissionHelper = PermissionHelper(permissions, listener,
                PermissionHelper.createToastOnDeniedListener(fragment.context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK))
        // Runs action right here when every permission is held; otherwise action waits for
        // onRequestPermissionsResult with PermissionHelper's request code.
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    private fun start(fragment: Fragment, intent: Intent, requestCode: Int) {
        val context = fragment.context ?: return
        // When no app can handle the intent, nothing starts and no listener is told.
        if (intent.resolveActivity(context.packageManager) != null) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        private const val REQUEST_PHOTO_CAMERA = 301
        private const val REQUEST_PHOTO_GALLERY = 302
        private const val REQUEST_VIDEO_CAMERA = 303
        private const val REQUEST_VIDEO_GALLERY = 304
        private const val CAMERA_PHOTO_URI_EXTRA = "CAMERA_PHOTO_URI_EXTRA"

        /**
         * Camera launches ask for storage write access in the same request, and they count as
         * granted only when both permissions are given.
         */
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
