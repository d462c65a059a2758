/*
 * Substance-styled screen for the signed-in user's own profile, built on BaseMyProfileFragment,
 * which supplies the layout, menu and toolbar hooks. When the base class delivers an AppProfile,
 * this screen fills the collapsible title header and then sets up the list and the tab pager. The
 * logout menu item is handled here, and every other item falls through to the base class.
 */
package com.ralvevex.app11508.fragment.profile.myprofile.substance

import android.view.MenuItem
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11508.model.account.AppProfile
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceTitleLayout
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_substance

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, super.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        // Switches the view flipper to its content child before the header and lists are filled.
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        initUserAvatar(substanceTitleLayout.imageView, appProfile.imageName)
        substanceTitleLayout.setCollapsible(true)
        initRecycler(appProfile)
        // In this sequence the pager adapter is created before initAdapters and initViewPager are
        // called.
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_logout) {
            val navigationController = menuController.navigationController
            // Logs out first and then navigates home. Returning true marks the item as consumed,
            // so the base class never sees it.
            navigationController.goLogOut()
            navigationController.goHomePage()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * focusTab is stored in the arguments bundle through the base class helper, so it survives
         * fragment recreation.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
