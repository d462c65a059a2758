/*
 * Drives one addon page, fixed by the constructor's pageId: requests go to the repository taken
 * from the MenuController, run on the inherited coroutineContext, and their results are passed on
 * to the view's callbacks.
 */
package com.ralvevex.app11508.fragment.addon

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.AddonRepository
import com.ralvevex.app11508.model.addon.AppPageModel
import com.ralvevex.app11508.model.addon.PageEmailModel

import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View,
                     private val menuController: MenuController,
                     private val pageId: Int)
    : AddonContract.Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository
    /**
     * Assigned only in the callback for a successful load; because it is lateinit, reading it
     * before then throws.
     */
    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addonRepository.getAppPages(pageId, coroutineContext, { appPage = it; view.onAddonRequestSuccess(it) }, view::onAddonRequestError)
    }

    /**
     * Looks up the pageId passed in, which may differ from this presenter's own page.
     */
    override fun getTitle(pageId: Int): String =
        menuController.menuConfigStorage.findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess, view::onSharePageFail)
    }
}
