/*
 * Requests write access to external storage for a fragment: each request builds a fresh
 * PermissionHelper with the grant listener and a toast-showing denial listener, and the later
 * result is passed to that helper once before it is dropped.
 */
package com.ralvevex.app11508.util.picker

import android.Manifest

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        // Throws if the fragment has no context, for example when it is not attached.
        val onDeniedListener = PermissionHelper.createToastOnDeniedListener(fragment.context!!,
            deniedPermissionMessageId)
        this.permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onPermissionGrantedListener, onDeniedListener)
        this.permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper means a result that arrives with no pending request does
            // nothing.
            permissionHelper = null
        }
    }
}
