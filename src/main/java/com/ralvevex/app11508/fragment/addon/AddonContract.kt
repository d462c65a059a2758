/*
 * Defines the contract between the addon page screen and its presenter: the presenter loads pages,
 * looks up titles and sends share emails, and reports each outcome back through the view's success
 * or fail callbacks.
 */
package com.ralvevex.app11508.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.addon.AppPageModel
import com.ralvevex.app11508.model.addon.PageEmailModel

interface AddonContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onAddonRequestSuccess(model: AppPageModel)
        /**
         * Both the id and the message may be null, so the view must handle an error that carries
         * neither.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)
        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppPages()
        abstract fun getTitle(pageId: Int): String
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}
