/*
 * Gives the profile screen its title and its profile data. The title comes from the menu
 * configuration's account entry. The profile comes from the account repository, which sends either
 * the profile or an error code and message straight back to the view.
 */
package com.ralvevex.app11508.fragment.profile.myprofile

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.NavigationItem

class BaseMyProfilePresenter(private val view: BaseMyProfileContract.View,
                             private val menuController: MenuController)
    : BaseMyProfileContract.Presenter() {


    override fun getTitle(): String {
        // The fragment replaces an empty title with its own default.
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
    }

    override fun requestMyProfile() {
        menuController.myAccountRepository.getAppProfile(coroutineContext, 
                {
                    view.onMyProfileReceived(it)
                }, { code, message ->
                    view.onProfileRequestError(code, message)
                })
    }
}
