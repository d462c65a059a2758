package com.ralvevex.app11508.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.ralvevex.app11508.util.popup.PopupService

/**
 * Surface through which helpers and presenters reach the host activity, navigation and popups.
 */
interface MenuController : BaseContract {
    /**
     * Used directly for toasts and fragment managers, so it must be the live host activity.
     */
    val activity: AppCompatActivity

    val navigationController: NavigationController
    val popupService: PopupService

    fun initActionBar(toolbar: Toolbar)
    fun requestPermission(permissionHelper: PermissionHelper)

    fun onRegisterDeviceToken()
    fun onUnregisterDeviceToken()
}
