/*
 * Shows an app's about-us screen: details are fetched through BaseAboutUsPresenter, and on success
 * the fragment fills a contact list, an opening schedule, social links, a description, a terms
 * button and a map of the app's locations; a null result shows a placeholder instead. Subclasses
 * supply the layout, and they fill the title, name, status and terms views through abstract hooks
 * called from onViewCreated, onResume and onRequestAppDetailsSuccess. The host context must
 * implement MenuController, which supplies config storage, the brand colour, repositories and a
 * fallback app id. Sharing finishes in EventBus handlers, so the fragment is registered only
 * between onViewCreated and onDestroyView.
 */
package com.ralvevex.app11508.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app11508.model.about.appdata.AppDataModel
import com.ralvevex.app11508.model.about.appdata.SectionType
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11508.model.eventbus.ShareLinkEvent
import com.ralvevex.app11508.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app11508.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app11508.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app11508.util.AboutUsHelper
import com.ralvevex.app11508.util.bitmapDescriptorFromVector
import com.ralvevex.app11508.util.showAlertDialog
import com.ralvevex.app11508.util.startSendingEmail
import com.ralvevex.app11508.util.startShareImageIntent
import com.ralvevex.app11508.util.startShareTextIntent
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.view.destroy
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"
        const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * Builds the arguments for a new instance; an appId of 0 behaves as if no id were given.
         */
        fun getArgumentsBundle(appId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APP_ID_EXTRA, appId)
            return bundle
        }
    }

    /**
     * These views are bound by id through the view delegate, and onViewCreated and
     * onRequestAppDetailsSuccess use them, so each subclass layout is expected to contain these
     * ids.
     */
    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)
    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainerFl: FrameLayout by view(R.id.map_container)

    /**
     * Set in onAttach by casting the context, so a host that does not implement MenuController
     * fails with ClassCastException.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: BaseAboutUsContract.Presenter
    /**
     * Assigned only when a non-null details response arrives, so the permission and click paths
     * that use it assume the details have loaded.
     */
    internal lateinit var aboutUsHelper: AboutUsHelper
    /**
     * Read from APP_ID_EXTRA in onViewCreated; 0 means no id was given.
     */
    private var appId = 0
    /**
     * Created on the first initGoogleMap call and reused on later refreshes; cleared in
     * onDestroyView so that a new view gets a new map.
     */
    private var mapView: ScrollableMapView? = null

    /**
     * Replaced on every successful refresh, but the lazy businessTermsTitle keeps the value from
     * the first load.
     */
    private lateinit var appDetails: AppDetailsModel
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter

    /**
     * Resolved once, on the first onResume; the configured ABOUT menu title is used unless it is
     * null or empty, otherwise the ABOUT_US string.
     */
    private val title: String by lazy {
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT).takeIfNotNullNorEmpty()
                ?: getString(R.string.ABOUT_US)
    }

    /**
     * Reads appDetails, so it must not be touched before the first successful load;
     * initTermsOfUseButton reads it only after that assignment.
     */
    internal val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    @get:LayoutRes
    protected abstract val layoutResId: Int

    override fun isDrawerEnabled(): Boolean
        = true

    override fun getPresenter(): BaseAboutUsContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the group_menu_activity items while this fragment is shown, which leaves the items
        // inflated from menu_fragment_about_us.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")

        when (item.itemId) {
            R.id.menu_item_share -> {
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                // The dialog is shown on the child fragment manager; a share is finished by the
                // EventBus handlers at the end of this class when a ShareLinkEvent or
                // ShareQRCodeEvent is posted.
                ShareAppDialogFragment.newInstance(sharedUrl).show(childFragmentManager, ShareAppDialogFragment.TAG)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        // Runs before any other view setup so subclasses can bind their own views first.
        onViewInflated(view)

        // A missing arguments bundle throws NullPointerException, and a missing key yields 0,
        // which then falls back to the host id.
        appId = arguments!!.getInt(APP_ID_EXTRA)
        // A new presenter is created for each view, so getPresenter is valid only after this line
        // has run.
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // A pull to refresh reloads the details; the spinner is stopped in both the success and
        // the error callbacks.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }
        businessTermsTv.setOnClickListener(BusinessTermsClickListener(menuController, this))

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        initRecycler(socialLinksRv, socialLinksAdapter, RecyclerView.HORIZONTAL)

        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)

        // The click handler reads appDetails and aboutUsHelper, so it relies on a successful load
        // having happened first.
        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        // Starts the first load; the lists stay empty until onRequestAppDetailsSuccess fills them.
        requestAppDetails()
    }

    private fun initRecycler(
            recycler: RecyclerView,
            recyclerAdapter: RecyclerView.Adapter<*>,
            orientation: Int = RecyclerView.VERTICAL
    ) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        // With nested scrolling off, the list does not take scroll gestures itself.
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // Without an app id in the arguments the host app's own id is used
        val appId = if (appId == 0) menuController.appId else appId
        presenter.requestAppDetails(appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(title)
        // The map view's lifecycle is forwarded by hand; the view is null until initGoogleMap
        // runs, so earlier calls do nothing.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        mapView?.onPause()
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // The reference is dropped after onDestroy so that a recreated view builds a fresh
        // ScrollableMapView in initGoogleMap.
        mapView?.onDestroy()
        mapView = null
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code and the grant results are passed on; the helper exists only after
        // the details have loaded.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Leaves the map untouched when locations is null or empty.
        val location = appDetails.locations?.takeIf { it.isNotEmpty() } ?: return

        // The camera centres on the first location at DEFAULT_ZOOM_LEVEL (17), while every
        // location gets a pin in the loop below.
        with(location[0].coordinates) {
            googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(latitude, longitude),
                            DEFAULT_ZOOM_LEVEL
                    )
            )
        }

        location.forEach {
            with(it.coordinates) {
                val position = LatLng(latitude, longitude)
                googleMap.addMarker(MarkerOptions()
                        .position(position)
                        .icon(
                                context!!.bitmapDescriptorFromVector(R.drawable.ic_about_us_map_pin)
                        )
                )
            }
        }
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        // A null body is treated as having no data: the placeholder replaces the scroll content.
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false
            // appDetails and aboutUsHelper are set before the hooks and init calls below, all of
            // which read them.
            this.appDetails = appDetails
            aboutUsHelper = AboutUsHelper(appDetails)
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            appDescriptionTv.text = appDetails.description
            appDescriptionTv.makeTextViewWithHyperlink()
            // The lists are filled on every successful refresh, not just the first one.
            socialLinksAdapter.addAll(appDetails.socialLinks)
            initGoogleMap()
        } else {
            swipeRefreshView.isRefreshing = false
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        val view: View? = view
        if (view != null) {
            // On a refresh the existing map view is reused and onCreate is skipped. The first
            // time, the view is created with the fragment arguments and resumed at once if the
            // fragment is already resumed, because onResume has already run by then.
            val mapView = this.mapView ?: view.findViewById<ScrollableMapView>(R.id.map).also {
                it.onCreate(arguments)
                if (isResumed) it.onResume()
                this.mapView = it
            }
            // The map is delivered to onMapReady on this fragment.
            mapView.getMapAsync(this)
        }
    }

    private fun initAppDetailsList() {
        // Builds up to three rows, in the order location, phone, email, each added only when its
        // helper value is non-null and not empty; for example, details with an email but no phones
        // or locations give a single EMAIL row.
        val list = ArrayList<AppDataModel>()

        aboutUsHelper.simpleLocations?.takeIf { it.isNotEmpty() }?.run {
            list.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, this, SectionType.LOCATION))
        }

        aboutUsHelper.simplePhones?.takeIf { it.isNotEmpty() }?.run {
            list.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, this, SectionType.PHONE))
        }

        aboutUsHelper.email?.takeIf { it.isNotEmpty() }?.run {
            list.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, this, SectionType.EMAIL))
        }

        appDataAdapter.addAll(list)
    }

    private fun isFirstLocationAvailable() = appDetails.locations.first().coordinates != null

    private fun initSchedule() {
        // The same ShopSchedule feeds the schedule list and the subclass status view.
        val shopSchedule =
            ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(shopSchedule.dailySchedules)
        initStatusView(shopSchedule)
    }

    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle

        val fileName = menuController.appConfigStorage.termsOfUse.fileName
        // The title text is set first either way; with no terms file name, the subclass then hides
        // the terms view.
        if (fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        // The content from the last successful load stays on screen; only the spinner stops and a
        // toast is shown.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * With more than one location or phone, a dialog offers the helper's simple strings to choose
     * from; with exactly one, its address or number is used directly. For example, two phone
     * numbers open a chooser, while one number goes straight to PhoneNumberClickHandler.
     */
    private fun sectionClickHandler() = { sectionType: SectionType ->
        when (sectionType) {
            SectionType.LOCATION -> {
                val location = appDetails.locations
                if (location.count() > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simpleLocations, locationClickHandler())
                } else locationClickHandler()(location[0].address)
            }
            SectionType.PHONE -> {
                val phones = appDetails.phoneNumbers
                if (phones.count() > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simplePhones, phoneNumberClickHandler())
                } else {
                    phoneNumberClickHandler()(phones[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> startSendingEmail(this, appDetails.email)
            else -> {
            }
        }
    }

    /**
     * Passes the fixed zoom of 17 and this fragment to the helper.
     */
    private fun locationClickHandler() = { address: String ->
        aboutUsHelper.handleLocationClick(address, DEFAULT_ZOOM_LEVEL, this)
    }

    private fun phoneNumberClickHandler() = PhoneNumberClickHandler(this)

    private val webClient by lazy { object : WebViewClient() {} }

    /**
     * Subclass hooks: onViewInflated runs first in onViewCreated, setTitle runs on every resume,
     * hideBusinessTerms runs when no terms file is configured, and the rest run on each successful
     * load.
     */
    protected abstract fun hideBusinessTerms()
    protected abstract fun setTitle(title: String)
    protected abstract fun onViewInflated(root: View)
    protected abstract fun initAppName(name: String)
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)
    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // Both share paths mark the app as shared through the presenter before starting the share
        // intent.
        presenter.setAppSharedTrue()
        // Shares the text from the configured app share settings.
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        // Shares the bitmap Uri that the event carries.
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }
}
