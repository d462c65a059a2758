/*
 * Base fragment for a paginated list of albums. Subclasses supply the layout and the toolbar
 * styling, while this class wires up a RecyclerView, swipe-to-refresh and a
 * GalleryAlbumsPresenter. A load can start in onViewCreated, on a pull-to-refresh or from the
 * bottom-scroll listener, and every one of these goes through getAlbumPaginationInfo. The
 * presenter answers through the success or error callback. Both callbacks clear isLoading and the
 * spinner, and success also records isLast, so scroll paging stops once the last page has arrived.
 */
package com.ralvevex.app11508.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }

    /**
     * Host activity as a MenuController, set in onAttach. It gives the brand colour and is handed
     * to the presenter and the adapter. It is protected so subclasses can style their toolbar with
     * it.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created again in each onViewCreated, with this fragment as the view that receives its
     * callbacks.
     */
    private lateinit var presenter: GalleryAlbumsContract.Presenter
    private lateinit var adapter: GalleryAlbumAdapter

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * True from the moment a request is sent until its success or error callback runs. onScrolled
     * checks it so page requests do not overlap.
     */
    private var isLoading = false
    /**
     * Taken from the latest response. While it is true, onScrolled requests nothing more, until a
     * later response sets it back to false.
     */
    private var isLast = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = GalleryAlbumsPresenter(this, menuController)

        initToolbar()
        initRecycler()
        initRefreshLayout()

        // Initial load with isPagination false. The flag travels to the presenter and comes back
        // in the success callback, where it goes to updateList.
        getAlbumPaginationInfo(false)
    }

    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        with(recycler) {
            // The placeholder takes the brand colour and is shown by the recycler whenever it has
            // no items.
            placeholder.setColor(menuController.getBrandColor())
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            this@BaseGalleryAlbumsFragment.adapter = GalleryAlbumAdapter(menuController).apply {
                setAdapter(this)
            }
            // This fragment is passed as the callback whose onScrolled is overridden below. The
            // cast holds because the layout manager was set to a LinearLayoutManager a few lines
            // above.
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager as LinearLayoutManager, this@BaseGalleryAlbumsFragment))
            return this
        }
    }

    override fun onScrolled() {
        // For example, after a response with isLast false and no request pending, reaching the
        // bottom asks for the next page. While a request is in flight, or once isLast is true,
        // nothing happens.
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // The first argument is null for every request made from this class.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        // The spinner stays on until one of the two callbacks turns it off.
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        with(refreshLayout) {
            setColorSchemeColors(menuController.getBrandColor())
            setOnRefreshListener(this@BaseGalleryAlbumsFragment)
            return this
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // A non-empty server title wins; otherwise the PHOTO_GALLERY string is used. The title is
        // set again on every resume.
        toolbar.title = takeIfNotNullNorEmpty(presenter.serverTitle()) ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // This stops the spinner when the fragment leaves the screen. isLoading is left as it is,
        // so a pending request still blocks scroll paging until its callback arrives.
        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Recorded even when the page is empty, so an empty last page also ends scroll paging.
        isLast = response.isLast

        val responseList = response.data
        // A null or empty page shows the placeholder text and does not call updateList.
        if (responseList.isNullOrEmpty()) {
            placeholder.showText()
        } else {
            adapter.updateList(responseList, isPagination)
        }
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false

        // The placeholder appears only when nothing is listed, so a failed page load keeps the
        // albums already shown.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        // Either a string resource id or a message from the presenter is passed through to the
        // toast.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Called from onViewCreated before the recycler and refresh layout are set up.
     */
    internal abstract fun initToolbar()

    /**
     * The layout inflated in onCreateView must contain the toolbar, swipe_refresh, recycler and
     * empty_placeholder ids that the view delegates look up.
     */
    abstract @LayoutRes
    fun getLayoutId(): Int

    override fun isDrawerEnabled(): Boolean = true

    override fun getPresenter(): BasePresenter {
        return presenter
    }
}
