/*
 * Forwards section requests to the addon repository in the presenter's coroutine context. On
 * success or failure it calls the matching view callback, then hides the loading indicator,
 * passing the pagination flag through unchanged.
 */
package com.ralvevex.app11508.fragment.addon.page

import com.ralvevex.app11508.activity.menu.MenuController

class PagePresenter(private val view: PageContract.View,
                           private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext, {
            view.getSectionsSuccess(it, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.getSectionsFail(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
