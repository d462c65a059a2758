/*
 * Substance-styled user profile screen that uses the custom Substance toolbar and title layout
 * instead of a collapsing toolbar. When the profile arrives, it first stores it for the
 * send-message button. It then shows the content, sets the full name as the title and loads the
 * avatar inside the title layout.
 */
package com.ralvevex.app11508.fragment.profile.userprofile

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11508.model.account.userprofilemodel.fullName
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceTitleLayout
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun getLayoutId(): Int = R.layout.fragment_user_profile_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, super.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // The profile is stored before any view update, so the send-message handler already has it
        // by the time the content becomes visible.
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(userProfile.fullName())
        initUserAvatar(substanceTitleLayout.imageView, userProfile.imageName)
    }

    companion object {

        /**
         * The userId travels in the arguments bundle that getBundleData reads back.
         */
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
