/*
 * Passes About Us requests from the view to two collaborators. The repository fetches app details
 * and reports back straight into the view's callbacks. The marketing popup config records that the
 * app was shared.
 */
package com.ralvevex.app11508.fragment.about.aboutus

import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter constructor(
    private val view: BaseAboutUsContract.View,
    private val appConfigRepository: AppConfigRepository,
    private val marketingPopupConfig: MarketingPopupConfig
) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // Passing the view's methods as references means the repository's results reach the view
        // unchanged, with no handling in the presenter.
        appConfigRepository.getAppDetails(
            appId,
            coroutineContext,
            view::onRequestAppDetailsSuccess,
            view::onRequestAppDetailsError
        )
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
