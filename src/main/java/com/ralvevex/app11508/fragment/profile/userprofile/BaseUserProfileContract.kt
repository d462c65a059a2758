/*
 * Contract that pairs a presenter, which fetches another user's profile by id, with a view that
 * receives the result and also reports whether the drawer is enabled.
 */
package com.ralvevex.app11508.fragment.profile.userprofile

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.fragment.profile.BaseProfileView
import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }

    interface View : BaseProfileView, OnDrawerOptionEnabled {

        fun onUserProfileReceived(userProfile: UserProfile)
    }
}
