/*
 * Hands a password change to the account repository on the presenter's coroutine context. The
 * result reaches the screen only through the onChanged or onError callback given at construction.
 */
package com.ralvevex.app11508.fragment.changepassword

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import timber.log.Timber

/**
 * Sends PUT Client/ChangePassword and reports the outcome to the screen.
 */
class ChangePasswordPresenter(private val myAccountRepository: MyAccountRepository,
                              private val onChanged: () -> Unit,
                              private val onError: (Int?, String?) -> Unit) : BasePresenter() {

    fun requestChangePassword(currentPassword: String, newPassword: String) {
        Timber.d("requestChangePassword")
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext, onChanged, onError)
    }
}
