/*
 * Asks MyAccountRepository for a user's profile and forwards either the profile or the error code
 * and message to the view through the contract callbacks.
 */
package com.ralvevex.app11508.fragment.profile.userprofile

import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseUserProfilePresenter(
    private val view: BaseUserProfileContract.View,
    private val myAccountRepository: MyAccountRepository
) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId, coroutineContext,
                { userProfile -> view.onUserProfileReceived(userProfile) },
                { code, message -> view.onProfileRequestError(code, message) })
    }
}
