/*
 * Submits a report through the FeedRepository taken from MenuController, passing the presenter's
 * coroutineContext and forwarding the repository's success callback, or its (errorId, errorMsg)
 * failure callback, unchanged to the view.
 */
package com.ralvevex.app11508.fragment.feed.report

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.FeedRepository
import com.ralvevex.app11508.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View, menuController: MenuController) : ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.getFeedRepository()

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report, coroutineContext,
                { view.onReportFeedSuccess() },
                { errorId, errorMsg -> view.onReportFeedError(errorId, errorMsg) })
    }
}
