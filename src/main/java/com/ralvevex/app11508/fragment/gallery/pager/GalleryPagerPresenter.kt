/*
 * Turns pager actions into gallery repository calls. Like toggles and share increments run on the
 * presenter's coroutine context with success and error callbacks, and only the like result is
 * forwarded to the view. Saved pages are stored, read and cleared under a caller-supplied key.
 * updateLikesInModel changes the item's like flag and count locally and starts the animation only
 * when the item becomes liked.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View,
                            menuController: MenuController) : GalleryPagerContract.Presenter() {

    private val galleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext, {
            view.onToggleLikeSuccess()
        }, { errorId, errorMessage ->
            view.onToggleLikeError(errorId, errorMessage)
        })
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // The result of the request is ignored
        galleryRepository.incrementAmountOfShares(itemId, coroutineContext, {

        }, { _, _ ->

        })
    }

    /**
     * For example, an unliked item with 4 likes becomes liked with 5 and animates; calling again
     * returns it to 4 with no animation.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val isLike = !item.isLiked
        item.isLiked = isLike
        item.amountOfLikes = if (isLike) item.amountOfLikes + 1
                                    else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes

        if (isLike) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
