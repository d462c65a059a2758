package com.ralvevex.app11508.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager
import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Runs a request that shows the user to others (a post, a comment) only once the account has a
 * name and a phone: if either is missing, the style's user data dialog asks for it first and runs
 * the request after saving. Without a stored account the request runs at once.
 */
object UserDataPopupHelper {

    private const val TAG = "UserDataInputDialog"

    @JvmStatic
    fun showEnterUserDataPopupIfNecessary(text: String, menuController: MenuController,
                                          fragmentManager: FragmentManager, callback: MakeRequestCallback) {
        val account = menuController.accountManager.restoreAccount()
        val isNameMissing = account != null && (account.firstName.isNullOrEmpty() || account.lastName.isNullOrEmpty())
        val isPhoneMissing = account != null && account.phoneNumber.isNullOrEmpty()
        if (!isNameMissing && !isPhoneMissing) {
            callback.makeRequest(text)
            return
        }
        menuController.mainTemplate.createUserNamePhonePopup().apply {
            setPendingRequest(text, callback, isNameMissing, isPhoneMissing)
        }.show(fragmentManager, TAG)
    }
}
