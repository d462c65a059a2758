/*
 * Loads an addon's pages through a presenter and shows them in a view pager with tabs, and lets
 * the user email a chosen set of sections. onAttach takes the host as the MenuController;
 * onViewCreated reads the page id, builds the presenter and asks for pages, and the View callbacks
 * then switch the ViewFlipper and build the pager. Section check events arrive on EventBus between
 * onStart and onStop and fill a shared id list, which the share button sends with the typed email.
 * Subclasses supply the layout, toolbar setup and title display.
 */
package com.ralvevex.app11508.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.adapter.PagesViewPagerAdapter
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.fragment.addon.page.PageFragment
import com.ralvevex.app11508.model.addon.AppPageModel
import com.ralvevex.app11508.model.addon.PageEmailModel
import com.ralvevex.app11508.model.addon.PageType
import com.ralvevex.app11508.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    companion object {

        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName

        @JvmStatic
        val PAGE_ID_EXTRA = "PAGE_ID_EXTRA"

        /**
         * Child indexes in the addon ViewFlipper; index 0 is never chosen here, so it stays shown
         * until a request callback switches away from it.
         */
        private val NO_ITEMS_CHILD = 1
        private val CONTENT_AVAILABLE_CHILD = 2
    }

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: AddonContract.Presenter
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)

    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)
    private lateinit var emailValidator: EmailValidator
    /**
     * Section ids checked for sharing. add keeps duplicates and remove drops only the first equal
     * id, so the list mirrors the order of the check events.
     */
    private val shareList: MutableList<Int> = ArrayList()

    /**
     * Stays -1 until onViewCreated reads the argument, so onResume and the presenter see the real
     * id only after that.
     */
    private var pageId: Int = -1

    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract val defaultImage: Int

    abstract fun setToolbarTitle(title: String)

    abstract fun initToolbar()

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws ClassCastException if the host does not implement MenuController. It must run
        // before onViewCreated, which passes it to the presenter and swipe colors.
        menuController = activity as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so section check events posted while stopped never reach
        // shareList.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Throws if the fragment was built without arguments; a bundle without the key yields 0,
        // not -1.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()
        // Sends the live shareList with the current email text only when isCanShare passes.
        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }

        presenter.requestAppPages()
    }

    /**
     * Checks the selection first, so with nothing selected and an empty email only the select-item
     * toast appears; an invalid email just returns false here.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        } else if (!emailValidator.isValid()) {
            return false
        }
        return true
    }

    private fun initSwipeRefresh() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Falls back to the LABEL_ADDONS string when the presenter returns an empty title, e.g. ""
        // shows the default label.
        val title: String = presenter.getTitle(pageId).let {
            if (it.isNotEmpty()) {
                it
            } else {
                defaultToolbarTitle
            }
        }
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh spinner so it is not left spinning when the screen returns.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // On failure the no-items child is shown and the spinner stopped, and pull-to-refresh
        // stays enabled for a retry through onRefresh.
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Disabling the refresh layout after success means pull-to-refresh cannot request pages
        // again; only a new view does.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // Checked events add the section id and unchecked events remove it.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // errorMsg is not shown; the fixed SHARE_FAIL text is passed with errorId instead.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        shareEmailEt.text.clear()
        shareList.clear()
        // Asks the pager adapter to refresh its pages after the selection has been cleared.
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        // A new adapter on the child fragment manager is built on every successful load and
        // replaces the pager's previous one.
        val adapter = PagesViewPagerAdapter(childFragmentManager)
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.getBrandGradient())
        } else {
            sharePageContainer.setVisible(false)
        }
        // TABS adds one page per tab with the tab as its title; ONE_PAGE hides the tab strip and
        // uses only the first tab, throwing if tabs is empty.
        when (model.viewType) {
            PageType.TABS -> {
                model.tabs.forEach {
                    adapter.addFragment(PageFragment.newInstance(it.id, model.shareByEmail), it)
                }
            }
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                val tabsItem = model.tabs[0]
                adapter.addFragment(PageFragment.newInstance(tabsItem.id, model.shareByEmail), null)
            }
        }
        pagesViewPager.adapter = adapter
        // Binds the tab strip to the pager so its tabs come from the adapter's pages.
        tabLayout.setupWithViewPager(pagesViewPager)
    }
}
