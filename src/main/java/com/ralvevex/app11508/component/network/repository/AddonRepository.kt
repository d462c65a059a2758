/*
 * Wraps AddonApi so that callers receive callbacks instead of Deferred values. Each method takes
 * the Deferred from AddonApi and passes it on to runAsync or runWithoutResultAsync. It sends along
 * the caller's coroutine context, the success and failure callbacks, and the shared
 * TokenErrorHandler. The failure callback takes an Int and a String, and no state is kept between
 * calls beyond the two injected dependencies.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.AddonApi
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.addon.AppPageModel
import com.ralvevex.app11508.model.addon.PageEmailModel
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class AddonRepository(
    private val addonApi: AddonApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppPages(
        pageId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppPageModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        addonApi.getAppPages(pageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * lastSectionId is forwarded unchanged, null included, and the success callback receives one
     * PaginationResponse page of TabSectionsItem.
     */
    fun getTabSections(
        tabId: Int,
        lastSectionId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        addonApi.getTabSections(tabId, lastSectionId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSharePage(
        pageEmailModel: PageEmailModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Uses runWithoutResultAsync, so onSuccess takes no argument and only signals that the
        // request completed.
        addonApi.sendSharePage(pageEmailModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
