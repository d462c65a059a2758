/*
 * Hosts the app's main screen: it builds a side menu in one of three styles chosen from the menu
 * config and routes navigation, back presses and notification intents through the resulting
 * navigation controller. onCreate creates the presenter first, leaves for the splash screen when
 * the app config is invalid, then builds the drawer and, on a fresh launch only, opens the first
 * navigation item. Between onStart and onStop it receives EventBus events on the main thread and
 * forwards them to the navigation controller or the drawer state. The cart is written by the
 * presenter when instance state is saved and restored when the presenter is created.
 */
package com.ralvevex.app11508.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.BlockScreenActivity
import com.ralvevex.app11508.activity.base.BasePresenterActivity
import com.ralvevex.app11508.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app11508.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app11508.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app11508.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app11508.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app11508.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app11508.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app11508.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app11508.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app11508.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app11508.activity.splash.SplashActivity
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app11508.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11508.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app11508.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app11508.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app11508.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app11508.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.menu.MenuType
import com.ralvevex.app11508.push.PushServiceStarter
import com.ralvevex.app11508.service.ChatService
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.ralvevex.app11508.util.popup.PopupService
import com.ralvevex.app11508.view.dialog.ShareDialogHelper
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    /**
     * Assigned only inside the init*Menu methods, so any access before initDrawer, or after a menu
     * type none of them handles, throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationController: NavigationControllerImpl
    /**
     * Drawer UI state returned by the style-specific initializer; event handlers use it to refresh
     * the profile header and item counters.
     */
    private lateinit var drawerState: BaseNavigationDrawerState
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Holds the helper of the one permission request in flight; a new request replaces any earlier
     * one that has not yet received its result.
     */
    private var permissionHelper: PermissionHelper? = null
    /**
     * The JvmName renames the generated getter, because the default getPopupService() would clash
     * on the JVM with the overriding function below.
     */
    @get:JvmName("popupServiceProperty")
    private val popupService: PopupService by lazy { PopupService(this, this) }

    override fun getPopupService() = popupService

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        /**
         * Delegates to NavigationControllerImpl so callers can build notification extras without
         * referring to the controller class, which later reads them back in
         * handleNotificationIntent.
         */
        fun createNotificationExtras(destinationCode: Int, destinationData: String?, notificationSrcId: String?): Bundle {
            return NavigationControllerImpl.createNotificationExtras(destinationCode, destinationData, notificationSrcId)
        }
    }

    override fun getPresenter(): BasePresenter = menuPresenter

    override fun getNavigationController() = navigationController

    override fun getActivity(): AppCompatActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        setContentView(R.layout.activity_menu)
        
        // The presenter is created before the config check because onDestroy calls
        // menuPresenter.onDestroy(), and finishing from onCreate still leads to onDestroy.
        initPresenter()
        initViewDirection()
        // On an invalid config the splash screen takes over and the drawer, navigation and push
        // setup below are skipped.
        if (handleInvalidAppConfig()) {
            return
        }
        setInputHiddenAdjustPan()
        initDrawer()

        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            val items = menuConfigStorage.navigationItems
            // Opens the first configured navigation item, so navigationItems must hold at least
            // one entry or items[0] throws IndexOutOfBoundsException.
            navigationController.getDrawerRunnables(items[0].type, items[0].itemId, false)
                    .run()
            // Handled after the first item is opened, so a notification's destination is reached
            // from that starting screen.
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        initTask()
        onRegisterDeviceToken()
    }

    /**
     * Returns true after starting SplashActivity and finishing, which tells onCreate to stop at
     * once.
     */
    private fun handleInvalidAppConfig(): Boolean {
        if (!appConfigStorage.isValid()) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    /**
     * The locale is applied to the base context only when the presenter allows locale changes, and
     * the saved cart is restored here as the counterpart of storeCart in onSaveInstanceState.
     */
    private fun initPresenter() {
        val presenter = MenuPresenter(this)
        if (presenter.canChangeAppLocale) {
            presenter.setAppLocale(baseContext)
        }
        presenter.restoreCart()
        menuPresenter = presenter
    }

    /**
     * From API 26 on, the window is laid out right-to-left when the default locale's language is
     * Arabic ("ar") or Hebrew ("iw", the legacy code Java's Locale reports for Hebrew), and
     * left-to-right otherwise; older versions keep the system default.
     */
    private fun initViewDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.layoutDirection = if (Locale.getDefault().language.equals("ar", ignoreCase = true)
                    || Locale.getDefault().language.equals("iw", ignoreCase = true)) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
        }
    }

    private fun initDrawer() {
        val menuType = menuConfigStorage.getMenuConfig().menuType
        // Each branch assigns both navigationController and drawerState; a menu type not listed
        // here assigns neither.
        when (menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
            else -> {
            }
        }
    }

    /**
     * Builds the sliding root menu; the content stays unclickable while the menu is open.
     */
    private fun initEssentialMenu() {
        val activity = this
        val slidingRootNavBuilder = SlidingRootNavBuilder(activity)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.canChangeAppLocale) {
            // The gravity is set only when locale changes are allowed; otherwise the library's
            // default side is used.
            slidingRootNavBuilder.withGravity(getMenuSlidingGravity())
        }
        val slidingRootNav = slidingRootNavBuilder.inject()

        // Deferred factory: it runs only when NavigationControllerImpl calls it with a toolbar and
        // listener, so the drawerLayout lookup happens at that time and not during init.
        val actionBarControllerInit: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> SlidingActionBarController = { toolbar, onMenuClosedListener ->
            SlidingActionBarController(activity,
                    findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    slidingRootNav,
                    toolbar,
                    getMenuTemplate(),
                    onMenuClosedListener)
        }

        val sideMenu = SlidingSideMenu(slidingRootNav)
        navigationController = NavigationControllerImpl(this, sideMenu, actionBarControllerInit)

        drawerState = BlueberryNavigationDrawerInitializer.init(activity,
                findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout), slidingRootNav)
    }

    /**
     * Reads the resource configuration, not the window: an RTL configuration gives RIGHT, for
     * example an Arabic locale slides the menu in from the right, and anything else gives LEFT.
     */
    private fun getMenuSlidingGravity(): SlideGravity {
        return if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            SlideGravity.RIGHT
        } else SlideGravity.LEFT
    }

    /**
     * Same wiring as the violet menu: an action bar factory and a DrawerSideMenu over the
     * drawerLayout, with the drawer state built from the drawer, its container and the fragment
     * container.
     */
    private fun initSubstanceMenu() {
        val actionBarControllerInit: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> DrawerActionBarController = { toolbar, onMenuClosedListener ->
            DrawerActionBarController(this,
                    findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    toolbar,
                    getMenuTemplate(),
                    onMenuClosedListener)
        }

        val sideMenu = DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout))
        navigationController = NavigationControllerImpl(this, sideMenu, actionBarControllerInit)

        drawerState = SubstanceNavigationDrawerInitializer.init(this,
                findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                findViewById<LinearLayout>(R.id.drawerContainer),
                findViewById<FrameLayout>(R.id.fragmentContainer))
    }

    private fun initVioletMenu() {
        val actionBarControllerInit: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> DrawerActionBarController = { toolbar, onMenuClosedListener ->
            DrawerActionBarController(this,
                    findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                    toolbar,
                    getMenuTemplate(),
                    onMenuClosedListener)
        }

        val sideMenu = DrawerSideMenu(findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout))
        navigationController = NavigationControllerImpl(this, sideMenu, actionBarControllerInit)

        // The cast throws ClassCastException if prepareState returns something that is not a
        // BaseNavigationDrawerState.
        drawerState = VioletNavigationDrawerInitializer(this,
                findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout),
                findViewById<LinearLayout>(R.id.drawerContainer))
                .prepareState() as BaseNavigationDrawerState
    }

    /**
     * Forwards the toolbar to the navigation controller, which builds the action bar controller
     * with the factory given by the chosen menu.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    private fun initTask() {
        Timber.d("initTask")
        // Passes a null label and null icon, so only the recents color changes to brandColor, on
        // API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(ActivityManager.TaskDescription(null, null, brandColor))
        }
    }

    /**
     * Notification intents that reach an existing instance go through the same handler as the
     * launch intent in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.navigationController.handleNotificationIntent(intent)
    }

    /**
     * Starts the push service and tries to connect the chat service; onCreate calls this on every
     * creation, including recreation.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        menuPresenter.storeCart()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on every resume, so the login dialog, the share dialog check and the menu state refresh
     * are all reevaluated each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // Acts only when no account exists; an unauthorized response while an account is still
        // present leaves the chat connected.
        if (!accountManager.isAccountExist()) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        // Copies the stored unread count onto the CHAT item's counter in the drawer.
        val unreadMessagesStorage = unreadMessagesConfig
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT,
                unreadMessagesStorage.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Closes the menu screen before starting the block screen.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        // In a private app a logged-out user cannot stay on the menu, so the private login screen
        // starts and this activity finishes.
        if (appConfigStorage.isPrivateApp()) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    /**
     * Shown only when the app has not been shared yet and the session for the share prompt has
     * expired; both checks come from marketingPopupConfig.
     */
    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        if (!marketingPopupConfig.isShared()
                && marketingPopupConfig.isSessionForShareExpired()) {
            val shareSettings = appConfigStorage.getAppSettings().shareConfig
            ShareDialogHelper(
                    this,
                    marketingPopupConfig,
                    brandColor,
                    shareSettings.app
            ).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the soft keyboard whenever the activity leaves the foreground.
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The navigation controller gets the first chance to consume back; only when it returns
        // false does the default behavior run.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the waiting helper, if any, and then clears it so a later result
        // cannot reach the same helper again.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    /**
     * Stores the helper before asking it to request permissions so the result callback can reach
     * it.
     */
    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        this.permissionHelper?.attemptRequestPermissions(this)
    }
}
