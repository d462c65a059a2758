/*
 * Links the addon page screen and its presenter: the presenter fetches a tab's sections, starting
 * after a given section id when paginating, and answers through the view's success or failure
 * callback.
 */
package com.ralvevex.app11508.fragment.addon.page

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.addon.TabSectionsItem

interface PageContract {
    abstract class Presenter : BasePresenter() {
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }

    interface View : BasePaginationListView {
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)

        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }
}
