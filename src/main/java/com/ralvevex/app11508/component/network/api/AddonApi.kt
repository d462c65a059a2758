/*
 * Declares Retrofit endpoints for configurable app pages: fetching a page's configuration, loading
 * a tab's sections in pages, and posting a share-by-email request. Each call returns a Deferred,
 * so the caller awaits the result inside a coroutine.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.addon.AppPageModel
import com.ralvevex.app11508.model.addon.PageEmailModel
import com.ralvevex.app11508.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * Passing null for lastSectionId drops it from the query string, because Retrofit skips null
     * query values; tabId is always sent.
     */
    @GET("AppPage/Sections")
    fun getTabSections(@Query("tabId") tabId: Int,
                       @Query("lastSectionId") lastSectionId: Int?): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
