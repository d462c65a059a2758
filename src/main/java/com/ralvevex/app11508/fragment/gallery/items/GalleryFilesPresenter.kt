/*
 * Forwards album file requests to the gallery repository and sends each result or error to the
 * view. The repository and the menu config storage both come from the MenuController when the
 * presenter is built. Every request runs in the presenter's coroutineContext and returns the
 * isPagination flag unchanged, so the view can tell which kind of request it started.
 */
package com.ralvevex.app11508.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.GalleryRepository
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.util.randomPxSize

class GalleryFilesPresenter(
        private val view: GalleryFilesContract.View,
        menuController: MenuController
) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.getMenuConfigStorage()
    private val galleryRepository: GalleryRepository = menuController.getGalleryRepository()

    /**
     * The album id picks the album; id and count go to the repository unchanged, null values
     * included.
     */
    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumItems(albumId, id, count,
                coroutineContext,
                { album -> view.onAlbumFilesPaginationInfoRequestSuccess(album, isPagination) },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) })
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id, count,
                coroutineContext,
                { album -> view.onAlbumFilesPaginationInfoRequestSuccess(album, isPagination) },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) })
    }

    /**
     * Looks up the title of the navigation item whose type is GALLERY.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    /**
     * A count of zero or less makes 0 until count empty, so an empty list comes back.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val list = mutableListOf<ViewGroup.LayoutParams>()
        (0 until count).forEach {
            // Each cell gets its own random height from the bounds 85 and 180, so sizes differ
            // from call to call.
            val randomPxSize = resources.randomPxSize(85, 180)
            list.add(ViewGroup.LayoutParams(itemWidth, randomPxSize))
        }
        return list
    }
}
