/*
 * Covers the social feed: paged posts and comments, likes, posting, editing, deleting and
 * reporting posts, plus adding, editing and deleting comments. Endpoints that only acknowledge an
 * action return a ResponseBody, while the post and comment creation calls return a parsed model.
 * getWebPage takes its address at call time instead of using a fixed path.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.LikeModel
import com.ralvevex.app11508.model.feed.NewFeedModel
import com.ralvevex.app11508.model.feed.ReportModel
import com.ralvevex.app11508.model.feed.ToggleFeedLikeModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    /**
     * The feed id fills the path; count and commentId are optional and each is omitted when null,
     * e.g. feedId 5, count 10 and commentId null request Feed/5/CommentsPaginated?count=10.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(@Path("id") feedId: Int,
                                 @Query("count") count: Int?,
                                 @Query("commentId") commentId: Int?):
            Deferred<PaginationResponse<CommentModel>>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?):
            Deferred<PaginationResponse<FeedModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

}
