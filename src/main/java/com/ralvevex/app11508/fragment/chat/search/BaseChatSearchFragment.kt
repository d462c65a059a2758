/*
 * Runs a two-phase, paginated chat search in one list. A non-empty query first fetches matching
 * conversations page by page. Once a conversation page reports isLast, the fragment switches to
 * fetching users who have no conversation yet, and appends them after a delimiter in the same
 * adapter. The flag isLoading blocks overlapping requests and scroll-triggered loads, and
 * isSearchUser selects which pagination response and presenter call the next page uses. Subclasses
 * supply the layout and decide how the title is shown.
 */
package com.ralvevex.app11508.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setInputAdjustResize
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.AnimatedSearchView
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    companion object {

        val TAG: String = BaseChatSearchFragment::class.java.simpleName

        /**
         * Page size passed to every presenter search call, both for the first page and for later
         * pages.
         */
        protected const val CONVERSATION_PER_CALL = 10
    }

    protected val toolbar by view<Toolbar>(R.id.main_toolbar)
    protected lateinit var menuController: MenuController
    private val animatedSearch by view<AnimatedSearchView>(R.id.animated_search_view)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var searchAdapter: ChatSearchAdapter
    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>
    /**
     * True while the user phase is active, so isLastItem and loadMoreItems read
     * newUserPaginationResponse instead of chatSearchModel.
     */
    private var isSearchUser = false
    private var isLoading = false
    /**
     * Assigned only in onSearchNewUserSuccess. isNeedToLoadMore checks !isLoading first, so while
     * the first user request is still pending this field is not read.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Assigned here rather than in onViewCreated so that subclasses can use it before calling
        // super.onViewCreated.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ChatSearchPresenter(this, menuController)

        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()

        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController = menuController, onSendMessageClickListener = this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = linearLayoutManager
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))
        recycler.adapter = searchAdapter
    }

    /**
     * For example, with 10 adapter items this fires only when position 8 is the last fully visible
     * one, because 8 + 1 == 10 - 1, and only if no request is pending and the current phase is not
     * on its last page.
     */
    override fun isNeedToLoadMore(): Boolean =
            !isLoading && !isLastItem() && linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == searchAdapter.itemCount - 1

    private fun isLastItem() = if (isSearchUser) {
        newUserPaginationResponse.isLast
    } else {
        chatSearchModel.isLast
    }

    /**
     * The id of the last item in the most recent page is the cursor for the next page, so the
     * stored response must hold at least one item.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(animatedSearch.text, newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.text, chatSearchModel.data.last().id, CONVERSATION_PER_CALL, true)
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE
        animatedSearch.setOnTextChange { requestConversations(it) }
        animatedSearch.open()
    }

    override fun onResume() {
        super.onResume()
        val title = getString(R.string.SEARCH)
        setToolbarTitle(title)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    private fun requestConversations(query: String?) {
        Timber.d("requestConversations")
        // An empty query, or a request that is still pending, starts nothing and only stops the
        // spinner.
        if (query.isNullOrEmpty().not() && isLoading.not()) {
            isLoading = true
            // A new query always restarts from the conversation phase, with no cursor.
            isSearchUser = false
            refreshLayout.isRefreshing = true
            presenter.searchConversations(query!!, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : " + chatSearchModel.data + " ")
        this.chatSearchModel = chatSearchModel
        // On the last page the spinner stays on, because a user search is about to follow.
        if (!chatSearchModel.isLast) refreshLayout.isRefreshing = false
        // updateConversationResults clears isLoading, which lets getNewUsersIfNeed start the user
        // phase right after.
        updateConversationResults(chatSearchModel.data, isPagination)
        getNewUsersIfNeed(chatSearchModel)
    }

    // Once the last page of conversations is loaded, continue with users who have no conversation yet
    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        // This normally passes after a last page, because isLoading was cleared just before.
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            // isPagination is true even for the first user page, so the first users are appended
            // through addUserPaginationList instead of replacing the conversations.
            presenter.searchNewUsers(animatedSearch.text, null, CONVERSATION_PER_CALL, true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // A delimiter is added before every non-empty user batch, including batches loaded during
        // pagination.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: " + newUserConversationModel.data)
        refreshLayout.isRefreshing = false
        newUserPaginationResponse = newUserConversationModel
        val list = newUserConversationModel.data
        // An empty user page adds neither a delimiter nor items, but it is still stored, so its
        // isLast is still applied.
        if (list.isEmptyOrNullCollection().not()) {
            updateUserResults(list, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // The fragment falls back to conversation mode, so later pagination checks read
        // chatSearchModel again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        context!!.showErrorToast(errorId, errorMsg)
        isLoading = false
    }

    /**
     * A swipe re-runs the current text from the first conversation page. It is ignored while a
     * request is pending.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    /**
     * Subclasses decide where the title appears. onResume calls this on each resume with the
     * search title.
     */
    internal abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false
}
