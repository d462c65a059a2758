package com.ralvevex.app11508.fragment.history

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import timber.log.Timber

/**
 * A profile tab that pages through the user's records (purchases, appointments); the id of the
 * last loaded record is the cursor of the next page.
 */
interface HistoryListContract {

    abstract class Presenter<M>(private val view: View<M>) : BasePresenter() {

        private var lastId: Int? = null

        /** Asks for the page after lastId, or the first page for null. */
        protected abstract fun requestPage(lastId: Int?, onSuccess: (PaginationResponse<M>) -> Unit,
                                           onFailed: (Int, String) -> Unit)

        protected abstract fun idOf(item: M): Int

        fun requestPaginationInfo(isPagination: Boolean) {
            Timber.d("requestPaginationInfo")
            lastId = if (isPagination) lastId else null
            requestPage(lastId, { response ->
                response.data.takeIf { it.isNotEmpty() }?.let { lastId = idOf(it.last()) }
                view.onPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }, { errorId, errorMessage ->
                view.showErrorToast(errorId, errorMessage)
                view.hideLoading()
            })
        }
    }

    interface View<M> : BasePaginationListView {
        fun onPaginationInfoRequestSuccess(response: PaginationResponse<M>, isPagination: Boolean)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
