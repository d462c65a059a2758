/*
 * An abstract fragment that shows the user's chat conversations in a swipe-to-refresh list and
 * keeps the most recently messaged conversation at the top. Once the view is created it builds a
 * presenter and adapter. It then either asks the presenter for history or sends the user to login
 * when no token exists. While started it receives EventBus messages and moves or inserts the
 * matching conversation at position 0. Resume and pause toggle isAppVisible and call
 * presenter.unregisterChat or registerChat for every listed conversation. Subclasses supply the
 * layout and decide how the title is shown.
 */
package com.ralvevex.app11508.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.activity.menu.NavigationController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app11508.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

    companion object {
        val TAG = BaseChatHistoryFragment::class.java.simpleName
    }

    /**
     * Set as the recycler's empty view, and switched to its support container when history is
     * empty or fails to load.
     */
    protected val placeholder by view<BaseChatPlaceholderView>(R.id.empty_placeholder)

    /**
     * Assigned in onAttach by casting the host activity, so any host activity must implement
     * MenuController or attaching throws ClassCastException.
     */
    lateinit protected var menuController: MenuController

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    private val startChatBtn by view<Button>(R.id.start_chat)
    private lateinit var presenter: ChatHistoryContract.Presenter
    private lateinit var adapter: ChatHistoryAdapter
    private lateinit var navigationController: NavigationController
    /**
     * Becomes true on the first onScrolled callback and is never reset, so every later incoming
     * message smooth-scrolls the list back to position 0.
     */
    private var shouldAnchorFirstMessage: Boolean = false
    /**
     * True only between onResume and onPause; it decides whether newly listed conversations are
     * unregistered right away.
     */
    private var isAppVisible = false
    /**
     * Fallback title, used when the menu config has no non-empty title for the CHAT item.
     */
    val title: String by lazy {
        getString(R.string.CHAT)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created here rather than in onCreate, so getPresenter called before
        // onViewCreated would throw UninitializedPropertyAccessException.
        presenter = ChatHistoryPresenter(this, menuController)
        startChatBtn.setOnClickListener { startChatWithAdmin() }
        initRecycler()
        // Without a stored token no history request is made and the user is sent to the sign-in
        // screen instead.
        if (menuController.getAccountManager().isTokenExist()) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so messages posted while the fragment is stopped never
        // reach onChatMessageReceived.
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        adapter = ChatHistoryAdapter(menuController)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any onScrolled call sets the flag, including calls with dx and dy both zero.
                shouldAnchorFirstMessage = true
            }
        })
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // The fragment itself is the refresh listener; a pull gesture ends up in onRefresh and
        // then requestChatHistory.
        refreshLayout.setOnRefreshListener(this)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun requestChatHistory() {
        Timber.d(this::requestChatHistory.name)
        // The spinner is cleared before the request goes out, so it does not stay visible while
        // the presenter loads.
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d(this::onConversationsReceived.name)
        // An empty result leaves the adapter as it is and only switches the placeholder to its
        // support container.
        if (conversations.isEmpty()) {
            placeholder.showSupportContainer()
        } else {
            adapter.addAll(conversations)

            // onResume has already looped over the older adapter contents, so conversations that
            // arrive while visible are unregistered here as well.
            if (isAppVisible) {
                unsubscribeFromAllChatNotifications()
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")
        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // The force unwrap throws if an error is delivered after the fragment has detached from
        // its context.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d(this::unsubscribeFromAllChatNotifications.name)
        for (chatConversationModel in adapter.conversations) {
            presenter.unregisterChat(chatConversationModel.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d(this::subscribeToAllChatNotifications.name)
        for (chatConversationModel in adapter.conversations) {
            presenter.registerChat(chatConversationModel.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val adapterConversations = adapter.conversations

        val chatMessage = event.chatMessage

        // Linear search by conversation id. For example, with ids [7, 4, 9], a message for
        // conversation 9 matches index 2.
        val result = adapterConversations.withIndex().find {
            chatMessage.conversationId == it.value.id
        }
        if (result != null) {
            // found adapter conversation that has to be updated:
            val conversationIndex = result.index
            val chatConversationModel = result.value
            // The model is changed in place, then rebound with the event as payload, then moved to
            // the front. With ids [7, 4, 9], a message for 9 yields [9, 7, 4] and
            // notifyItemMoved(2, 0).
            chatConversationModel.lastMessage = chatMessage
            adapter.notifyItemChanged(conversationIndex, event)
            adapterConversations.removeAt(conversationIndex)
            adapterConversations.add(0, chatConversationModel)
            adapter.notifyItemMoved(conversationIndex, 0)
            scrollToFirstMessageIfNeeded()
        } else {
            // not found a conversation for the corresponding message conversation:
            val wasNotEmpty = !adapterConversations.isEmpty()
            val chatConversationModel = fromMessage(chatMessage)

            adapterConversations.add(0, chatConversationModel)

            if (isAppVisible) {
                // A conversation created from a live message while visible is unregistered,
                // matching what onResume does for existing ones.
                presenter.unregisterChat(chatConversationModel.id)
            }

            if (wasNotEmpty) {
                adapter.notifyItemInserted(0)
            } else {
                adapter.notifyDataSetChanged()
            }
            scrollToFirstMessageIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        isAppVisible = true

        // Every conversation currently in the adapter is unregistered while the screen is shown.
        // The calls are undone by the registerChat loop in onPause.
        unsubscribeFromAllChatNotifications()

        // The configured CHAT menu title wins when it is non-null and non-empty; otherwise the
        // lazy localized title is used.
        val chatTitle = menuController.getMenuConfigStorage()
                .findNavigationItemTitleByType(NavigationItem.MenuType.CHAT)
                .takeIfNotNullNorEmpty()

        setTitle(chatTitle ?: title)
    }

    abstract fun setTitle(title: String?)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        isAppVisible = false

        // On leaving the screen every listed conversation is registered again through the
        // presenter.
        subscribeToAllChatNotifications()
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The inner return true statements exit the method directly. Only unmatched ids reach the
        // when's own false value.
        return when (item.itemId) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                return true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                return true
            }
            else -> false
        }
    }

    private fun startChatWithAdmin() {
        // Reuses the first conversation of type CLIENT_TO_ADMIN when one exists; reference
        // equality works because enum entries are singletons.
        val existingConversation = adapter.conversations.find { chatConversationModel ->
            chatConversationModel.type === ChatConversationModel.Type.CLIENT_TO_ADMIN
        }
        if (existingConversation != null) { // admin conversation already exists
            navigationController.goExistedChatRoom(existingConversation)
        } else { // create a new admin conversation
            navigationController.goAdminChatRoom()
        }
    }

    /**
     * This screen keeps the navigation drawer enabled.
     */
    override fun isDrawerEnabled(): Boolean { return true }
}
