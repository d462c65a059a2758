/*
 * Serves the gallery calls: paged albums, files of one album or of all albums, a file's comments,
 * posting, editing and deleting comments, toggling likes and counting shares. Paging calls take
 * optional id and count values that Retrofit drops when null, so passing nulls sends the bare
 * path. Comment edits and deletions, likes and share counts return an unparsed ResponseBody.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(@Query("id") id: Int?,
                         @Query("count") count: Int?):
            Deferred<PaginationResponse<Album>>

    /**
     * albumId, id and count are all nullable; e.g. albumId 4, id null and count 30 request
     * v2/AlbumFiles?albumId=4&count=30.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(@Query("albumId") albumId: Int?,
                             @Query("id") id: Int?,
                             @Query("count") count: Int?):
            Deferred<PaginationResponse<AlbumFile>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(@Query("id") id: Int?,
                                @Query("count") count: Int?):
            Deferred<PaginationResponse<AlbumFile>>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    /**
     * Despite its name, the albumId argument fills the albumFileId path segment; id and count are
     * optional query values.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(@Path("albumFileId") albumId: Int,
                                                  @Query("id") id: Int?,
                                                  @Query("count") count: Int?):
            Deferred<PaginationResponse<CommentModel>>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    /**
     * Sends a POST with no body; only the file id in the path identifies the target.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>
}
