package com.ralvevex.app11508.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showToast

/**
 * Asks for runtime permissions and reports the outcome once: granted when every permission is
 * given, denied otherwise. The activity or fragment that asked must forward its
 * onRequestPermissionsResult here.
 */
class PermissionHelper(
    private val permissions: Array<String>,
    private val onGrantedListener: OnPermissionGrantedListener,
    private val onDeniedListener: OnPermissionDeniedListener?
) {

    constructor(permission: String, onGrantedListener: OnPermissionGrantedListener,
                onDeniedListener: OnPermissionDeniedListener?)
            : this(arrayOf(permission), onGrantedListener, onDeniedListener)

    /**
     * Reports granted at once when every permission is already given; asks for them otherwise.
     */
    fun attemptRequestPermissions(activity: Activity) {
        if (arePermissionsGranted(activity)) {
            onGrantedListener.onPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    fun attemptRequestPermissions(fragment: Fragment) {
        if (arePermissionsGranted(fragment.requireContext())) {
            onGrantedListener.onPermissionGranted()
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE)
        }
    }

    /**
     * Results of other requests are ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGrantedListener.onPermissionGranted()
        } else {
            onDeniedListener?.onPermissionDenied()
        }
    }

    private fun arePermissionsGranted(context: Context) = permissions.all { isPermissionGranted(context, it) }

    companion object {
        const val REQUEST_CODE = 1201

        @JvmStatic
        fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * A denied listener that shows the message as an info toast.
         */
        @JvmStatic
        fun createToastOnDeniedListener(context: Context, @StringRes messageId: Int): OnPermissionDeniedListener =
            object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    context.showToast(messageId, ToastType.INFO)
                }
            }
    }
}
