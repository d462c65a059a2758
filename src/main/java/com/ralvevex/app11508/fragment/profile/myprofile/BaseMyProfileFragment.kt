/*
 * Builds the signed-in user's profile screen as a horizontal tab strip above a pager, and leaves
 * the layout and menu resource to subclasses. After the profile arrives, initRecycler,
 * createViewPagerAdapter, initAdapters and initViewPager have to run in that order, because each
 * one uses the lateinit adapters set by the ones before it. Every tab added here puts one category
 * in ProfileTabAdapter and one page fragment in the pager adapter, so tab and page positions
 * match. While the fragment is started, it listens on the default EventBus to lower tab counters
 * after deletions and to fetch the profile again on retry.
 */
package com.ralvevex.app11508.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.adapter.DefaultViewPagerAdapter
import com.ralvevex.app11508.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app11508.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app11508.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app11508.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app11508.fragment.profile.BaseProfileFragment
import com.ralvevex.app11508.model.account.AppProfile
import com.ralvevex.app11508.model.eventbus.TryAgainEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app11508.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app11508.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.NonSwipeableViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {
        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        /**
         * These are category ids, not page positions. When the shop or booking tab is left out,
         * the pages after it move one place to the left.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = TAB_FEEDS
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L
        private const val TAB_ANIMATION_DURATION_MS = 400L
        /**
         * getBundleData reads this back. The value should be one of the TAB_ category ids.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val result = Bundle()
            result.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return result
        }
        
    }

    override fun isDrawerEnabled() = true

    @MenuRes
    abstract fun getMenuId(): Int

    /**
     * This is set in initPresenter, so any use before that call throws.
     */
    private lateinit var presenter: BaseMyProfileContract.Presenter
    override fun getPresenter(): BaseMyProfileContract.Presenter = presenter

    private lateinit var recyclerAdapter : ProfileTabAdapter
    private lateinit var viewPagerAdapter : DefaultViewPagerAdapter

    /**
     * This is the edit item found in onCreateOptionsMenu. It stays null until the menu is built,
     * or if the inflated menu has no menu_item_edit.
     */
    protected var menuItem: MenuItem? = null
    private val viewPager: NonSwipeableViewPager by this.view(R.id.viewpager)

    private val tabRv: RecyclerView by this.view(R.id.tab_recycler)
    private var focusedTab = DEFAULT_FOCUSED_TAB
    /**
     * A value of -1 means no tab has been tapped yet. It is a field of the fragment, not of its
     * view, so it outlives view recreation.
     */
    private var lastSelectedItem = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered to these subscribers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager's adapter is cleared with the view, and initViewPager sets it again on the
        // next view.
        viewPager.adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // Bundle.getInt returns 0 (TAB_FEEDS) when the key is missing. The default constant
        // applies only when arguments itself is null.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun loadTitle() {
        // A null or empty configured title falls back to the localized default.
        val title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
        this.title = title
    }

    protected fun getLocation(appProfile: AppProfile): String {
        val location = (appProfile.address?.address).takeIfNotNullNorEmpty() ?:
                getString(R.string.NO_LOCATION)
        return location
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        // The lambda gets the tapped position and keeps the pager, the strip scroll and
        // lastSelectedItem in step.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) {
            val position = it
            viewPager.setCurrentItem(position)
            tabRv.smoothScrollToPosition(position)
            lastSelectedItem = position
        }

        // Tabs stay in place; only taps select them
        tabRv.layoutManager = CustomLayoutManager(tabRv.context, LinearLayoutManager.HORIZONTAL, false)
                .also {
                    it.isScrollEnabled = false
                }
        tabRv.adapter = recyclerAdapter
        // After a view rebuild, this restores the highlighted tab and the strip scroll from the
        // last tap.
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }
    
    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.getAppSettings()

        // The order of these calls fixes the tab order: feeds first, wishes last, and purchases
        // and appointments only when enabled. For example, with the shop off and booking on, the
        // tabs are feeds 0, appointments 1 and wishes 2.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())

        if (appSettings.isShopAvailable()) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }

        if (appSettings.isBookingAvailable()) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }

        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Adding to both adapters in one call keeps tab i and page i on the same category.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()

        // Restore the last chosen tab, else the requested one if it exists
        val position = when {
            lastSelectedItem != -1 -> lastSelectedItem
            // A requested tab is a category, so its page is looked up among the tabs. For example,
            // TAB_WISHES (3) with the shop left out is at 2; a category with no tab falls back to 0.
            else -> recyclerAdapter.positionOf(focusedTab).coerceAtLeast(0)
        }
        // The pager scrolls smoothly to the chosen page instead of jumping to it.
        viewPager.setCurrentItem(position, true)
        return viewPager
    }

    /**
     * The tabs slide in over 400 ms. The pager starts 100 ms later and slides up over 300 ms, so
     * both animations end together at 400 ms.
     */
    private fun animateViewPagerAndRecycler() {
        val recyclerAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        recyclerAnimation.duration = TAB_ANIMATION_DURATION_MS
        tabRv.setVisibility(View.VISIBLE)
        tabRv.startAnimation(recyclerAnimation)

        val viewPagerAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        viewPagerAnimation.duration = VIEW_PAGER_ANIMATION_DURATION_MS
        viewPagerAnimation.startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        viewPager.setVisibility(View.VISIBLE)
        viewPager.startAnimation(viewPagerAnimation)
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit item opens profile editing and consumes the click. Other items go to the base
        // class.
        return if (item.itemId == R.id.menu_item_edit) {
            val navigationController = menuController.navigationController
            navigationController.goEditProfile()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // The counter is addressed by category id, not by page position.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        // This uses the purchases category id even when the shop tab was never added.
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // A retry runs the same request as requestProfileData.
        presenter.requestMyProfile()
    }

    inner class CustomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
        : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * Setting this to false makes both can-scroll checks return false, whatever the
         * orientation.
         */
        var isScrollEnabled = true

        override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()

        override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
    }

}
