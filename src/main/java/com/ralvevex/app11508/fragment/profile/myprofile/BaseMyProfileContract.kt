/*
 * Pairs the my-profile view, which receives the loaded AppProfile, profile errors and drawer
 * state, with a presenter that supplies the screen title and starts the profile request.
 */
package com.ralvevex.app11508.fragment.profile.myprofile

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.fragment.profile.BaseProfileView
import com.ralvevex.app11508.model.account.AppProfile

interface BaseMyProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }
    abstract class Presenter : BasePresenter() {
        abstract fun getTitle(): String
        abstract fun requestMyProfile()
    }
}
