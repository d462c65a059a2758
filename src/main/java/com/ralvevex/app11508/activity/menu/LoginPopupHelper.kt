/*
 * Shows the login dialog on the menu screen after a delay, but only while no account exists, the
 * popup config says it has not been shown, a MenuActivity is current, no forbidden fragment is
 * present and the app config enables the auth popup. The conditions in isShowPopup are checked
 * once immediately and again when the delayed task runs, and the dialog comes from the menu
 * controller's main template.
 */
package com.ralvevex.app11508.activity.menu

import android.content.Context
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.ralvevex.app11508.MainApplication
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.stat.LoginPopupConfig
import com.ralvevex.app11508.fragment.account.MyAccountFragment
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {
    /**
     * Delay before the popup appears: 20000 ms, that is 20 seconds.
     */
    private const val DELAY_MILLIS = 20000

    fun showLoginDialogIfNecessary(accountManager: AccountManager,
            loginPopupConfig: LoginPopupConfig, context: Context, menuController: MenuController) {
        if (isShowPopup(accountManager, loginPopupConfig,
                (context.applicationContext as MainApplication).currentActivity, menuController)) {
            // The task is scheduled only if the first check passes; it runs on the Looper of the
            // calling thread.
            Handler().postDelayed({
                val app = context.applicationContext as MainApplication
                val currentActivity = app.currentActivity

                // Conditions are checked again, since the state may have changed during the delay
                if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    // currentActivity is non-null here, because isShowPopup returns true only when
                    // the activity is a MenuActivity.
                    menuController.mainTemplate.createLoginPopupFragment()
                            .show(currentActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    // Stores the display in the config so later checks can take it into account.
                    loginPopupConfig.dialogShown = true
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean =
            currentActivity is MenuActivity

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragment: Fragment? =
                activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)

        // The lookup uses only MyAccountFragment.TAG, so a BaseChatHistoryFragment counts only if
        // it was added under that tag.
        return (fragment != null) && (fragment is MyAccountFragment || fragment is BaseChatHistoryFragment)
    }

    /**
     * The && chain short-circuits, so isMenuActivity rejects a null activity before
     * currentActivity!! is evaluated; reordering these checks could throw on null.
     */
    internal fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig,
            currentActivity: AppCompatActivity?, menuController: MenuController): Boolean = (
            !accountManager.isAccountExist()
            && !loginPopupConfig.isPopupAlreadyShown()
            && isMenuActivity(currentActivity)
            && !isForbiddenFragment(currentActivity!!)
            && menuController.appConfigStorage.isAuthPopupEnable())
}
