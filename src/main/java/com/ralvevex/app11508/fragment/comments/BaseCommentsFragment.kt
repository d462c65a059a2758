/*
 * Shows one feed post or gallery item as a header card above a paginated comment list, with an
 * input box for posting new comments or editing existing ones. onViewCreated reads the fragment
 * arguments, picks the matching presenter and header view, and wraps the entity in
 * LikableAndSharableViewModel; that model's id keys every presenter request. User actions (post or
 * save, show more, swipe refresh) and EventBus edit and delete events go to the presenter. Results
 * come back through the CommentsContract.View callbacks, which update the adapter, the post
 * button's view flipper and the buttons. editingCommentId is the shared state that switches the
 * input between post and edit mode.
 */
package com.ralvevex.app11508.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.comment.EditCommentModel
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11508.recycler.holder.feed.VideoViewController
import com.ralvevex.app11508.util.AdjustKeyboardUtil
import com.ralvevex.app11508.util.AnimatedLikeViewProvider
import com.ralvevex.app11508.util.extension.android.activity
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.view.CommentGalleryView
import com.ralvevex.app11508.view.CommentSocialOptionsView
import com.ralvevex.app11508.view.feed.BaseFeedVideoView
import com.ralvevex.app11508.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout, which must contain every view id bound below, plus the adapter,
 * the header view for feed models and the toolbar title handling. Arguments must carry
 * EXTRA_FEED_MODEL or EXTRA_GALLERY_ITEM; if both are present, the feed model wins.
 */
abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    /**
     * Set in onAttach from the host activity, so the host must be castable to MenuController;
     * presenters, header views, the video controller and the refresh colours all use it.
     */
    protected lateinit var menuController: MenuController

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerView>(R.id.recycler)
    protected val showMore by view<TextView>(R.id.show_more)
    protected val commentEditView by view<EditText>(R.id.commentText)
    protected val postCommentView by view<ImageView>(R.id.post_comment)
    private val viewFlipper by view<ViewFlipper>(R.id.post_comment_view_flipper)
    protected val progressBar by view<ProgressBar>(R.id.post_comment_progress)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val cardContainer by view<ViewGroup>(R.id.main_card_container)

    private val saveButton by view<TextView>(R.id.save)
    private val scrollView by view<NestedScrollView>(R.id.nested_scroll_view)
    private val socialOptionsView by view<CommentSocialOptionsView>(R.id.extra_social_options)

    private val toolbarTitle by lazy { getString(R.string.COMMENTS) }
    /**
     * Non-null while an existing comment is being edited; it makes makePostRequest call
     * editComment instead of postComment. As a fragment field it outlives the view, so
     * onViewCreated and onStart re-apply it to the adapter.
     */
    private var editingCommentId: Int? = null

    companion object {
        val TAG: String = BaseCommentsFragment::class.java.simpleName
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
    }

    /**
     * The JVM name keeps this property's getter from clashing with the getPresenter() override
     * below, which has the same JVM signature.
     */
    @get:JvmName("commentsPresenter")
    protected lateinit var presenter: CommentsContract.Presenter
    /**
     * Holds the same instance as commentAdapter; it is assigned in initRecyclerView, and every
     * callback uses this field.
     */
    protected lateinit var adapter: BaseCommentAdapter

    /**
     * Latest successful page response; it is reset to null when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null

    abstract val commentAdapter: BaseCommentAdapter

    override fun getPresenter(): BasePresenter? = presenter
    @get:LayoutRes
    abstract val layoutRes: Int
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView
    abstract fun setToolbarTitle(title: String)

    /**
     * Built in onViewCreated from whichever entity was passed; its id is used for loading, posting
     * and paging comments and for the count saved in onDestroyView.
     */
    private lateinit var likableViewModel: LikableAndSharableViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView, so the edit and delete handlers, which touch
        // views, only run while a view exists.
        EventBus.getDefault().register(this)
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)

        // Arguments are a precondition: without them, presenter and likableViewModel stay unset
        // and the first read below throws UninitializedPropertyAccessException.
        arguments?.let { arguments ->
            val feedModel: FeedModel? = arguments.getParcelable(EXTRA_FEED_MODEL)
            val galleryItem: AlbumFile? = arguments.getParcelable(EXTRA_GALLERY_ITEM)

            val mainView: View
            if (feedModel != null) {
                presenter = FeedCommentsPresenter(this, menuController)

                val feedView = getBaseFeedView(feedModel).apply { bindModel(feedModel) }
                if (feedView is AnimatedLikeViewProvider) {
                    socialOptionsView.setAnimatedLikeView(feedView.getAnimatedLikeView())
                }
                if (feedView is BaseFeedVideoView) {
                    initVideo(feedView, feedModel)
                }
                mainView = feedView
            } else if (galleryItem != null) {
                presenter = GalleryCommentsPresenter(this, menuController)

                val galleryView = CommentGalleryView(context!!).apply {
                    setMenuController(menuController)
                    bindModel(galleryItem)
                }
                socialOptionsView.setAnimatedLikeView(galleryView.getAnimatedLikeView())
                mainView = galleryView
            } else {
                throw IllegalArgumentException("Comments object not supported")
            }

            // Index 0 puts the header before any children the layout already has in the card.
            cardContainer.addView(mainView, 0)
            likableViewModel = LikableAndSharableViewModel(feedModel, galleryItem, presenter, this)
        }
        initRecyclerView()
        initSwipeRefresh()

        // A first load with no cursor and isPagination false, so the response replaces the
        // adapter's list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
        // The view may be recreated while an edit is in progress; this re-marks that comment in
        // the new adapter.
        editingCommentId?.let { adapter.updateEditingComment(it) }
        setListeners()
        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(feedView: BaseFeedVideoView, feedModel: FeedModel) {
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        // Keeps the header video from starting on its own. The button callback passed below throws
        // if it is ever invoked.
        exoPlayer.playWhenReady = false
        val userAgent = Util.getUserAgent(context, context!!.applicationInfo.name)
        val mediaDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        VideoViewController(menuController, feedView).apply {
            setModel(feedModel)
            setExoPlayer(exoPlayer, mediaDataSourceFactory) {
                throw IllegalStateException("Shouldn't be possible to click button")
            }
        }
    }

    /**
     * Both buttons go through createOnEditFeed; editingCommentId decides which request is sent.
     * Show more passes the adapter's last comment id as the cursor and isPagination true, so the
     * results are appended with addLast.
     */
    fun setListeners() {
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        showMore.setOnClickListener {
            presenter.requestCommentsPaginationInfo(
                likableViewModel.id,
                adapter.lastCommentId,
                null,
                true
            )
        }
    }

    private fun initRecyclerView(): RecyclerView {
        recycler.run {
            // Not of a fixed size: the list grows inside the page's scroll view as comments come.
            val layoutManager = LinearLayoutManager(activity).apply {
                // With reverseLayout, adapter position 0 is drawn at the bottom, next to the input
                // box.
                reverseLayout = true
            }
            setLayoutManager(layoutManager)
            adapter = commentAdapter.apply {
                // Inside run the receiver is the RecyclerView, so the bare adapter above is
                // recycler.adapter; this qualified assignment stores the same instance in the
                // fragment's field.
                this@BaseCommentsFragment.adapter = this
            }
        }
        return recycler
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout {
        refreshLayout.run {
            setColorSchemeColors(menuController.getBrandColor())
            // Swipe gestures call this fragment's onRefresh, which reloads from the first page.
            setOnRefreshListener(this@BaseCommentsFragment)
        }
        return refreshLayout
    }

    /**
     * Created in onViewCreated because it needs the activity and the current view, so each new
     * view gets its own instance.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun onStart() {
        super.onStart()
        // The keyboard adjustment is enabled only between onStart and onStop.
        adjustKeyboardUtil.enable()
        editingCommentId?.let { adapter.updateEditingComment(it) }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.run {
            // Clears the spinner and its animation so it is not left showing when the page is
            // paused.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Saves the adapter's row count under the entity id. The count covers only loaded rows:
        // with one page of 20 loaded, 20 is saved even if more comments exist.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        EventBus.getDefault().unregister(this)
    }

    override fun isDrawerEnabled(): Boolean = false

    private fun createOnEditFeed() {
        // Trimming means whitespace-only input such as "   " becomes empty, shows the info toast
        // and sends nothing.
        val commentText = commentEditView.text.toString().trim()
        if (commentText.isNotEmpty()) {
            makePostRequest(commentText)
        } else {
            context!!.showToast(R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Swaps the post button for the next flipper child. onCommentPostSuccess,
        // onCommentEditSuccess and onCommentRequestError flip it back with showPrevious.
        viewFlipper.showNext()
        // Copied to a local val so the null check smart-casts; the mutable property cannot be
        // smart-cast.
        val cId = editingCommentId
        if (cId != null) {
            presenter.editComment(cId, comment)
        } else {
            presenter.postComment(likableViewModel.id, comment)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        // The row is removed only in onCommentDeleteSuccess, after the presenter reports success.
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        // Enters edit mode: Save replaces Post, the text is prefilled, and the cursor goes to the
        // end with the keyboard open.
        showSaveButton()
        editingCommentId = event.comment.id
        adapter.updateEditingComment(editingCommentId)
        commentEditView.setText(event.comment.text)
        commentEditView.run {
            requestFocus()
            setSelection(commentEditView.text.length)
        }
        commentEditView.showKeyboard()
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // Show more stays visible until a response reports isLast.
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        // Null or empty data keeps the current rows, even on a refresh or first load.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            if (isPagination) {
                adapter.addLast(it)
            } else {
                adapter.updateList(it)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        context!!.showErrorToast(errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)

        activity?.hideKeyboard()
        // Scrolls the page to its bottom, where the reversed list and the input box sit.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Leaving edit mode here means the next submit posts a new comment again.
        editingCommentId = null
        showPostButton()

        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        context!!.showToast(R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.showPrevious()
        // Any comment request failure also drops edit mode, but the typed text stays in the box,
        // so submitting again posts it as a new comment.
        editingCommentId = null
        adapter.updateEditingComment(null)
        showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        // Only a toast is shown here.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
