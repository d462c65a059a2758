package com.ralvevex.app11508.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper

/**
 * Asks a fragment's user for one kind of permission; a refusal shows the given message. The
 * fragment must forward its permission results to onRequestPermissionsResult.
 */
abstract class AbstractPermissionHelper {

    protected var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
