/*
 * Loads album pages from the gallery repository using a cursor. It remembers the id of the last
 * album received and sends it with the next paginated request, while a non-paginated request sends
 * no cursor so loading starts over. Results and errors go straight to the view, and the title
 * comes from the stored menu configuration for the gallery entry.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.GalleryRepository
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.settings.NavigationItem
import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController) : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository
    /**
     * Cursor for the next page. It stays null until a non-empty page arrives and is left unchanged
     * when a page comes back empty, so a later paginated request repeats the same cursor.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        galleryRepository.getGalleryAlbums(if (isPagination) lastId else null,
                count,
                coroutineContext,
                onSuccess = { response: PaginationResponse<Album> ->
                    val albums = response.data
                    if (albums?.isNotEmpty() == true) {
                        lastId = albums.last().id
                    }
                    view.onAlbumsPaginationInfoRequestSuccess(response, isPagination)
                },
                onFailed = { errorId, errorMsg -> view.onAlbumsPaginationInfoRequestError(errorId, errorMsg) }
        )
    }

    override fun serverTitle(): String? {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

}
