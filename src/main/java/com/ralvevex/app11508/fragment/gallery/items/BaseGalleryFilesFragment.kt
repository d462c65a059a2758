/*
 * Shows the files of one album, or of all albums when no album is passed, as a paged list that can
 * be pulled to refresh. onViewCreated reads the album from the arguments, creates the presenter,
 * sets up the toolbar, recycler and refresh layout, and then asks for the first page. The
 * presenter answers through onAlbumFilesPaginationInfoRequestSuccess or onRequestError, and both
 * end the loading state. Scrolling past the end asks for the next page from the last loaded id and
 * adds it to the list, while a refresh replaces the list. Subclasses supply the layout, toolbar,
 * layout manager and, if needed, item sizes and styling.
 */
package com.ralvevex.app11508.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.RecyclerOverScrollListener
import com.ralvevex.app11508.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment() , GalleryFilesContract.View {

    companion object {

        @JvmStatic
        val TAG = BaseGalleryFilesFragment::class.java.simpleName
        private val ALBUM_EXTRA = "ALBUM_EXTRA"
    }

    protected lateinit var presenter: GalleryFilesContract.Presenter

    /**
     * A null album means all-albums mode, which also turns on the drawer through isDrawerEnabled.
     */
    internal var album: Album? = null
    private var itemSizes: List<ViewGroup.LayoutParams>? = null
    /**
     * Holds the last page received. Its isLast flag and the id of its last item drive the
     * next-page request, and while it is null no next page is requested.
     */
    internal var paginationResponse: PaginationResponse<AlbumFile>? = null
    /**
     * Stops the scroll listener from sending a second next-page request while one is still
     * running. Both presenter callbacks clear it.
     */
    internal var isLoading = false

    protected val statusBar by view<View>(R.id.status_bar)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    /**
     * The host activity must implement MenuController, or the first access to this value throws a
     * ClassCastException.
     */
    protected val menuController: MenuController by lazy {
        activity as MenuController
    }
    internal val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    internal val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    @LayoutRes
    protected abstract fun getLayoutIdRes(): Int
    abstract fun initToolbar()
    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    private val mutableAlbumFiles = ArrayList<AlbumFile>()
    /**
     * A read-only view of the same list the callbacks change, handed to the navigation call on
     * item click.
     */
    protected val albumFiles: List<AlbumFile>
        get() = mutableAlbumFiles

    private val adapter by lazy {
        // The lambda gets the clicked adapter position and finds that item's imageView for the
        // transition. The !! throws if no view is laid out at that position.
        val adapter = GalleryPhotoAdapter(menuController) {
            val itemView = recycler.layoutManager?.findViewByPosition(it)
            val imageView = itemView?.findViewById<ImageView>(R.id.imageView)!!
            menuController.navigationController.goGalleryItem(imageView, albumFiles, it)
        }
        adapter.setHasStableIds(true)
        adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition waits until the first page arrives, and the success callback starts
        // it.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        album = arguments?.getParcelable<Album>(ALBUM_EXTRA)

        // The presenter is set here, before onResume reads presenter.serverTitle().
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()

        if (album != null) {
            // The first load passes a null cursor and isPagination false, so the result replaces
            // the list.
            presenter.requestAlbumItems(album!!.id, null, null, false)
        } else {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    override fun isDrawerEnabled() = album == null

    @CallSuper
    protected fun intiRecycler() {
        placeholder.setColor(menuController.getBrandColor())
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = recycler.createLayoutManager()
        // Loads the next page when the list is scrolled past its end
        recycler.addOnScrollListener(RecyclerOverScrollListener(recycler.layoutManager!!, {
                val response = paginationResponse
                // Example: the last page ends with id 40 and isLast is false, so scrolling calls
                // requestAlbumItems(album.id, 40, null, true), and the reply is added after the
                // current items.
                if (!isLoading && response != null && !response.isLast) {
                    isLoading = true
                    refreshLayout.isRefreshing = true
                    if (album != null) {
                        presenter.requestAlbumItems(album!!.id, response.data.last().id, null, true)
                    } else {
                        presenter.requestAlbumAllItems(response.data.last().id, null, true)
                    }
                }
            }))
        // setFirstOnly(false) makes the fade-in run every time an item is bound, not only on its
        // first appearance.
        recycler.adapter = AlphaInAnimationAdapter(adapter)
                .apply { setFirstOnly(false) }

        recycler.setHasFixedSize(true)
        styleRecyclerView(recycler)
    }

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {}

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        if (album != null) {
            toolbar.setTitle(album!!.name)
        } else {
            // A null or empty server title falls back to the PHOTO_GALLERY string.
            toolbar.setTitle(presenter.serverTitle().takeIfNotNullNorEmpty()
                ?: getString(R.string.PHOTO_GALLERY))
        }
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    /**
     * A refresh reloads from the first page with isPagination false, which replaces the loaded
     * files.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        if (album != null) {
            presenter.requestAlbumItems(album!!.id, null, null, false)
        } else {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        if (!isPagination) {
            mutableAlbumFiles.clear()
        }
        mutableAlbumFiles.addAll(response.data)
        // Sizes are worked out again for the whole list after each page. By default they are null.
        itemSizes = getItemSizes()
        adapter.setItems(mutableAlbumFiles, itemSizes)

        placeholder.showText()

        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false

        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing the page stops scroll paging until a later request succeeds.
        paginationResponse = null
    }

    open fun getItemSizes() : List<ViewGroup.LayoutParams>? {
        return null
    }

    /**
     * Builds the arguments that onViewCreated reads. A null album gives all-albums mode.
     */
    protected fun getArgumentsBundle(album: Album?): Bundle {
        return Bundle().apply {
            putParcelable(ALBUM_EXTRA, album)
        }
    }
}
