/*
 * Shows album files full screen in a horizontal RecyclerView that snaps one page at a time, with
 * like, comment and share actions that act on the current page. The item list and starting page
 * come from the bundle built by createArguments. A presenter saves the visible page when the view
 * is destroyed and clears it on detach, so a recreated view reopens on the same page. The enter
 * shared-element transition is postponed until the adapter reports a load, and zooming on the
 * shared image is off until a fixed delay has passed. Likes are flipped in the model at once and
 * flipped back on error, or if the fragment stops before an answer arrives.
 */
package com.ralvevex.app11508.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.gallery.AlbumFileType
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.tool.ShareMessageBuilder
import com.ralvevex.app11508.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app11508.util.ScrollLinearLayoutManager
import com.ralvevex.app11508.util.ShareHelper
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.optionalView
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.initActionBar
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.TouchImageView
import kotlinx.android.synthetic.main.fragment_gallery_pager.*
import timber.log.Timber
import java.io.Serializable

abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"
        /**
         * Delay in milliseconds after view creation before zooming is turned back on; it is an
         * estimate and is not tied to any transition callback.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1000L

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int) = Bundle().apply {
            putSerializable(ITEMS_EXTRA, items as Serializable)
            putInt(POSITION_EXTRA, pos)
        }
    }

    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    /**
     * True from a like click until the presenter calls onToggleLikeSuccess or onToggleLikeError;
     * onStop reads it to undo the optimistic toggle.
     */
    private var likeToggleReceiving = false
    /**
     * Kept so onRequestPermissionsResult can pass a result to the share in progress and onPause
     * can cancel its task; dropped after the first permission result.
     */
    private var shareHelper: ShareHelper? = null

    protected lateinit var menuController: MenuController

    private lateinit var presenter: GalleryPagerContract.Presenter

    private lateinit var items: List<AlbumFile>
    private lateinit var adapter: GalleryPagerAdapter
    private lateinit var layoutManager: ScrollLinearLayoutManager

    private lateinit var likeAnimation: Animation
    /**
     * Index into items of the page treated as current; every action and counter reads it, and only
     * a scroll that settles on another fully visible page changes it.
     */
    private var lastVisiblePosition: Int = 0
    /**
     * Set only when shared elements are mapped; if mapping never happens it stays null and the
     * delayed re-enable does nothing.
     */
    private var zoomDisabledImage: TouchImageView? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onViewCreated and the click handlers read settings, templates and navigation from this,
        // so it must be set before the view is created.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // Resumed by the adapter's load callback set up in initRecyclerView, so the shared element
        // is mapped onto a page that has been laid out.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // One setting hides both the like and comments controls; the share control stays visible.
        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        likeLayout.setVisible(!hideCommentsAndLikes)
        commentsLayout.setVisible(!hideCommentsAndLikes)

        setListeners()

        context?.let {
            commentsButton.setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }

        val shareString = menuController.galleryTemplate.getShareString()?.let { resources.getString(it) }
        shareText.text = shareString

        initActionBar()

        presenter = GalleryPagerPresenter(this, menuController)
        // Unchecked cast of the list stored by createArguments; missing arguments make this throw.
        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>

        // Prefer the internally saved position
        // If absent get position from arguments
        lastVisiblePosition = if (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA) == -1)
            // The presenter returns -1 when nothing was saved: a first open with pos 3 starts on
            // 3, while a view recreated after leaving page 5 starts on 5.
            arguments!!.getInt(POSITION_EXTRA)
        else
            presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // The order matters: layoutManager and the adapter must exist before the counters are read
        // and before the shared-element callback looks up the page's view.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)

        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saved under the internal key so the next onViewCreated prefers it over the argument
        // position.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so a new instance of this screen starts from its arguments rather than
        // a stale page.
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    override fun isDrawerEnabled() = false

    private fun handleTransitionStart(lastVisiblePosition: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // Called when the transition maps its shared elements; the image is taken from the
                // view of the current page.
                val sharedElement = getSharedElement(lastVisiblePosition)

                // Disable zooming on start of transition
                sharedElement.disableZooming()
                zoomDisabledImage = sharedElement
            }
        })
    }

    private fun handleTransitionEnd(lastVisiblePosition: Int) {
        view?.postDelayed({
            // Skipped if the fragment is no longer resumed when the delay ends.
            if (isResumed) {
                // Enable zooming once the transition is expected to be over
                zoomDisabledImage?.enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    private fun getSharedElement(position: Int): TouchImageView {
        val holder = layoutManager.findViewByPosition(lastVisiblePosition)
        // findViewByPosition returns null for a page that is not laid out, and the !! then throws.
        return holder?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    /**
     * Open so subclasses can set up the bar differently; with no toolbar in the layout nothing
     * happens.
     */
    open fun initActionBar() {
        toolbar?.let {
            initActionBar(menuController, it)
        }
    }

    private fun setListeners() {
        likeLayout.setOnClickListener {
            Timber.d("onLikeClicked")
            view?.let { preventMultipleClick(it) }
            // The like is flipped locally before the request is sent, so the counter and icon
            // change at once; the flag marks the request as pending.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }

        commentsLayout.setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.let { preventMultipleClick(it) }
            menuController.navigationController.goComments(currentItem())
        }

        shareLayout.setOnClickListener {
            Timber.d("onShareClicked")
            view?.let { preventMultipleClick(it) }
            // The share counter is sent to the presenter before the share itself starts.
            presenter.requestIncrementAmountOfShares(currentItem().id)
            val appBrand = menuController.appConfigStorage.appSettings.shareConfig.app
            val shareMsg = ShareMessageBuilder.createShareGalleryMessage(it.context, appBrand)
            val item = items[lastVisiblePosition]

            // Any album type other than IMAGE or VIDEO is shared as an image.
            val type = when (item.type) {
                AlbumFileType.IMAGE -> {
                    ServerAttachmentType.IMAGE
                }

                AlbumFileType.VIDEO -> {
                    ServerAttachmentType.VIDEO
                }

                else -> {
                    ServerAttachmentType.IMAGE
                }
            }

            val attachment = ServerAttachment(
                fileName = item.fileName,
                type = type
            )

            // Stored so that permission results and onPause can reach this share after share()
            // returns.
            shareHelper = ShareHelper(
                this,
                shareMsg,
                attachment,
                menuController.fileRepository,
                menuController.appConfigStorage.appBrand
            ).apply {
                share()
            }
        }
    }

    private fun initRecyclerView(position: Int) {
        recycler.setHasFixedSize(true)
        // layoutManager is assigned only when a context exists; otherwise the next line reads an
        // uninitialised lateinit property and throws.
        context?.let { layoutManager = ScrollLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
        recycler.layoutManager = layoutManager

        // The adapter passes true during a vertical gesture, and horizontal scrolling is then
        // switched off so the pager does not move while it lasts.
        val onVerticalGesture = { enableScroll: Boolean -> layoutManager.setScrollEnabled(!enableScroll) }
        val onLoadComplete = { _: Boolean -> startPostponedEnterTransition() }
        adapter = GalleryPagerAdapter(menuController, onVerticalGesture, onLoadComplete)

        adapter.addAll(items)
        recycler.adapter = adapter
        // Makes each fling or drag settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                // Acts only when scrolling has stopped on a new, fully visible page: settling from
                // page 2 on page 3 rebinds page 2, shows page 3's counters and makes 3 current.
                // NO_POSITION occurs when no page is fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentVisiblePosition != lastVisiblePosition
                    && currentVisiblePosition != RecyclerView.NO_POSITION
                ) {

                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(currentVisiblePosition)
                    lastVisiblePosition = currentVisiblePosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")

        // The result goes to the pending share only once; later results find no helper.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the title on every resume and re-reads the counters from the current item.
        toolbar?.title = ""
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")

        // Revert the optimistic like toggle if no response has arrived yet
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    @SuppressWarnings("WeakerAccess")
    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // position must be a valid index into items, or this throws.
        items[position].let {
            updateLikeIndicator(it)
            updateCommentsCounter(it)
        }
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        // getQuantityString picks the plural form for the count and formats it with the same
        // count; with no template string the bare number is shown, for example "0".
        val likesString = menuController.galleryTemplate.getLikeString()?.let {
            resources.getQuantityString(
                it,
                item.amountOfLikes,
                item.amountOfLikes
            )
        }

        likesCount.text = likesString ?: item.amountOfLikes.toString()

        likeButton.setImageResource(
            when (item.isLiked) {
                true -> R.drawable.ic_gallery_like_pressed
                else -> R.drawable.ic_gallery_like_normal
            }
        )
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsString = menuController.galleryTemplate.getCommentsString()?.let {
            resources.getQuantityString(
                it,
                item.amountOfComments,
                item.amountOfComments
            )
        }

        commentsCount.text = commentsString ?: item.amountOfComments.toString()
    }

    private fun toggleLike() {
        // The same call is used for both the optimistic toggle and its revert, so it flips the
        // item's like state; calling it twice restores the first state.
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem(): AlbumFile = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        // The model already holds the new state, so only the pending flag is cleared.
        likeToggleReceiving = false
    }

    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        // The flag is cleared before the revert so that onStop does not flip the like a second
        // time.
        likeToggleReceiving = false

        context?.let { showErrorToast(it, errorId, errorMsg) }
        toggleLike()
    }

    override fun startLikeAnimation() {
        animatedLike.visibility = View.VISIBLE
        // Each call sets a new listener on the shared animation, replacing the previous one.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                animatedLike?.visibility = View.GONE // the view may be gone by then (sign-in opened)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        animatedLike.startAnimation(likeAnimation)
    }
}
