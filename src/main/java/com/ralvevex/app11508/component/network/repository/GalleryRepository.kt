/*
 * Wraps the gallery network calls and a small store for page positions. Each request method asks
 * galleryApi for a request object built from its arguments. It then passes that object, the
 * caller's coroutine context, both callbacks and the shared tokenErrorHandler to runAsync or
 * runWithoutResultAsync. Nothing is returned; results reach the caller only through onSuccess or
 * onFailed. The page helpers keep one Int per caller-chosen key in sharedPreferences, where -1
 * means no saved page.
 */
package com.ralvevex.app11508.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.GalleryApi
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Holds no state beyond its three constructor collaborators. Every request gets the same
 * tokenErrorHandler, and only the three page helpers touch sharedPreferences.
 */
class GalleryRepository(
    private val galleryApi: GalleryApi,
    private val tokenErrorHandler: TokenErrorHandler,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Nullable id and count are forwarded unchanged to galleryApi; this method neither checks them
     * nor supplies defaults.
     */
    fun getGalleryAlbums(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<Album>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.getGalleryAlbums(id, count)
        // Failures come back to the caller as an Int and a String through onFailed. How token
        // errors are routed is decided inside runAsync, using tokenErrorHandler.
        runAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumItems(
        albumId: Int?,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.getGalleryAlbumItems(albumId, id, count)
        runAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumAllItems(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.getGalleryAlbumAllItems(id, count)
        runAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * albumFileId is required here, while the paging arguments id and count may be null, as in the
     * other list calls.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(
        albumFileId: Int,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<CommentModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.getGalleryAlbumFileCommentsPaginationInfo(
            albumFileId,
            id,
            count
        )
        runAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postGalleryComment(
        newCommentModel: GalleryNewCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: (CommentModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.postGalleryComment(newCommentModel)
        runAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editGalleryComment(
        editCommentModel: EditCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.editGalleryComment(editCommentModel)
        // Unlike runAsync, the success callback here takes no argument, so no response body can
        // reach the caller.
        runWithoutResultAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteGalleryComment(
        commentId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val observable = galleryApi.deleteGalleryComment(commentId)
        runWithoutResultAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleAlbumItemLike(
            model: ToggleAlbumItemLikeModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String) -> Unit) {
        val observable = galleryApi.toggleAlbumItemLike(model)
        runWithoutResultAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Only the item id is sent, and onSuccess takes no argument, so the caller never receives the
     * updated share count.
     */
    fun incrementAmountOfShares(
        albumItemId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit) {
        val observable = galleryApi.incrementAmountOfShares(albumItemId)
        runWithoutResultAsync(observable, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun saveCurrentPage(page: Int, key: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getCurrentPage call right afterwards already sees the new value.
        sharedPreferences.edit().putInt(key, page).apply()
    }

    fun getCurrentPage(key: String): Int {
        // Returns -1 when the key was never saved. For example, saveCurrentPage(3, "x") followed
        // by getCurrentPage("x") gives 3.
        return sharedPreferences.getInt(key, -1)
    }

    fun clearCurrentPage(key: String) {
        // Writes -1 instead of removing the key, and getCurrentPage reads that the same as an
        // absent key. A page genuinely saved as -1 therefore cannot be told apart from a cleared
        // one.
        sharedPreferences.edit().putInt(key, -1).apply()
    }

}
