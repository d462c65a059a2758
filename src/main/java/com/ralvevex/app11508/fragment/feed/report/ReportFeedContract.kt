/*
 * Declares the contract between the report screen and its presenter: the presenter accepts a
 * ReportModel to submit, and the view is told of success or of an error.
 */
package com.ralvevex.app11508.fragment.feed.report

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {

        fun onReportFeedSuccess()

        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun reportFeed(report: ReportModel)
    }
}
