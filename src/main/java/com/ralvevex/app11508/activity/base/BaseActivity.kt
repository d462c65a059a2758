/*
 * Base for the app's screens: it injects shared repositories, storages and managers into each
 * subclass during onCreate and exposes them through the BaseContract getters. The templates and
 * brand values are built on first access from appConfigStorage or menuConfigStorage and held by
 * delegates tied to one ResettableLazyManager, so disposeCache clears them together with the
 * storages' caches. On resume the activity registers itself as the application's current activity,
 * and it unregisters on pause and destroy. The time from resume to pause is added to
 * marketingPopupConfig. Currency and user id come from the stored account when one exists, and
 * otherwise from locally stored account settings.
 */
package com.ralvevex.app11508.activity.base

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.AppIdStorage
import com.ralvevex.app11508.MainApplication
import com.ralvevex.app11508.R
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.module.LikesConterSharePrefStorage
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.component.network.repository.AddonRepository
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.network.repository.BookingRepository
import com.ralvevex.app11508.component.network.repository.ChatRepository
import com.ralvevex.app11508.component.network.repository.EventRepository
import com.ralvevex.app11508.component.network.repository.FeedRepository
import com.ralvevex.app11508.component.network.repository.FeedbackRepository
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.component.network.repository.GalleryRepository
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.component.network.repository.ShopRepository
import com.ralvevex.app11508.component.notification.NotificationHandler
import com.ralvevex.app11508.component.stat.LoginPopupConfig
import com.ralvevex.app11508.component.stat.MarketingPopupConfig
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig
import com.ralvevex.app11508.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11508.model.account.AccountSettings
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.model.template.TemplateFactory
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.model.tool.CurrenciesManager
import com.ralvevex.app11508.model.tool.ProductCartManager
import com.ralvevex.app11508.util.ResettableLazyManager
import com.ralvevex.app11508.util.resettableLazy
import javax.inject.Inject
import timber.log.Timber

/**
 * Abstract base; the fields it declares are only filled by mainApplication.injector, so if that
 * injector is null every lateinit field stays unset and reading one throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseActivity : AppCompatActivity(), BaseContract {

    /**
     * Assigned in onCreate and used by onResume, onPause and clearReferences, which the Android
     * lifecycle always calls after onCreate.
     */
    private lateinit var mainApplication: MainApplication

    @Inject
    @get:JvmName("addonRepositoryProperty")
    lateinit var addonRepository: AddonRepository
    @Inject
    @get:JvmName("appConfigRepositoryProperty")
    lateinit var appConfigRepository: AppConfigRepository
    @Inject
    @get:JvmName("appConfigStorageProperty")
    lateinit var appConfigStorage: AppConfigStorage
    @Inject
    @get:JvmName("appIdStorageProperty")
    lateinit var appIdStorage: AppIdStorage
    @Inject
    @get:JvmName("bookingRepositoryProperty")
    lateinit var bookingRepository: BookingRepository
    @Inject
    @get:JvmName("chatRepositoryProperty")
    lateinit var chatRepository: ChatRepository
    @Inject
    @get:JvmName("likeStorageProperty")
    lateinit var likeStorage: LikesConterSharePrefStorage
    @Inject
    @get:JvmName("eventRepositoryProperty")
    lateinit var eventRepository: EventRepository
    @Inject
    @get:JvmName("feedRepositoryProperty")
    lateinit var feedRepository: FeedRepository
    @Inject
    @get:JvmName("feedbackRepositoryProperty")
    lateinit var feedbackRepository: FeedbackRepository
    @Inject
    @get:JvmName("fileRepositoryProperty")
    lateinit var fileRepository: FileRepository
    @Inject
    @get:JvmName("galleryRepositoryProperty")
    lateinit var galleryRepository: GalleryRepository
    @Inject
    @get:JvmName("imageDownloaderProperty")
    lateinit var imageDownloader: ImageDownloader
    @Inject
    @get:JvmName("menuConfigStorageProperty")
    lateinit var menuConfigStorage: MenuConfigStorage
    @Inject
    @get:JvmName("myAccountRepositoryProperty")
    lateinit var myAccountRepository: MyAccountRepository
    @Inject
    @get:JvmName("currenciesManagerProperty")
    lateinit var currenciesManager: CurrenciesManager
    @Inject
    @get:JvmName("notificationHandlerProperty")
    lateinit var notificationHandler: NotificationHandler
    @Inject
    @get:JvmName("accountManagerProperty")
    lateinit var accountManager: AccountManager
    @Inject
    @get:JvmName("productCartManagerProperty")
    lateinit var productCartManager: ProductCartManager
    @Inject
    @get:JvmName("shopRepositoryProperty")
    lateinit var shopRepository: ShopRepository
    @Inject
    @get:JvmName("sharedPreferencesProperty")
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    @get:JvmName("marketingPopupConfigProperty")
    lateinit var marketingPopupConfig: MarketingPopupConfig
    @Inject
    @get:JvmName("loginPopupConfigProperty")
    lateinit var loginPopupConfig: LoginPopupConfig
    @Inject
    @get:JvmName("unreadMessagesConfigProperty")
    lateinit var unreadMessagesConfig: UnreadMessagesConfig

    /**
     * Every resettableLazy property below is registered with this manager, so the single reset()
     * in disposeCache makes all of them compute their value again on their next read.
     */
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * Resolved once in onCreate from the colorPrimary resource; it is separate from brandColor,
     * which comes from the menu config.
     */
    private var primaryColor: Int = 0

    @get:JvmName("feedTemplateProperty")
    val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        // Built from the feed template type of the current app style; the value is kept until
        // disposeCache resets it.
        TemplateFactory.createFeedTemplate(appConfigStorage.getAppStyle().getFeedTemplateType())
    }

    @get:JvmName("profileFeedTemplateProperty")
    val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        // Uses the main template type, not the feed type, so the profile feed follows the main
        // screen's style while feedTemplate follows the feed style.
        TemplateFactory.createFeedTemplate(appConfigStorage.getAppStyle().getMainTemplateType())
    }

    @get:JvmName("shopTemplateProperty")
    val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.getAppStyle().getShopTemplateType())
    }

    @get:JvmName("galleryTemplateProperty")
    val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.getAppStyle().getGalleryTemplateType())
    }

    @get:JvmName("menuTemplateProperty")
    val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        // Unlike the other templates, the menu template type is read from menuConfigStorage rather
        // than from the app style.
        TemplateFactory.createMenuTemplate(menuConfigStorage.getMenuConfig().menuType)
    }

    @get:JvmName("bookingTemplateProperty")
    val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.getAppStyle().getBookingTemplateType())
    }

    @get:JvmName("mainTemplateProperty")
    val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.getAppStyle().getMainTemplateType())
    }

    @get:JvmName("loginTemplateProperty")
    val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        // Built from the main template type, while privateLoginTemplate below uses the login
        // template type.
        TemplateFactory.createLoginTemplate(appConfigStorage.getAppStyle().getMainTemplateType())
    }

    @get:JvmName("privateLoginTemplateProperty")
    val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.getAppStyle().getLoginTemplateType())
    }

    @get:JvmName("brandColorProperty")
    val brandColor: Int by resettableLazy(resettableLazyManager) {
        // Parsed from the menu config once and reused on every read until disposeCache runs.
        menuConfigStorage.getMenuConfig().parsedColor()
    }

    @get:JvmName("brandColorsProperty")
    val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.getMenuConfig().getAppColors()
    }

    @get:JvmName("brandGradientProperty")
    val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.getMenuConfig().gradient()
    }

    @get:JvmName("appIdProperty")
    val appId by resettableLazy(resettableLazyManager) {
        appIdStorage.getAppId()
    }

    /**
     * Milliseconds since the epoch, set in onResume and read in onPause; for example, a resume at
     * 10000 and a pause at 25500 gives 15500 ms, which is logged as 15.5 sec.
     */
    private var sessionStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        // Throws ClassCastException if the application class is not MainApplication.
        mainApplication = applicationContext as MainApplication
        // Dependencies are injected before super.onCreate so restored fragments can use them
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Marks this activity as current; clearReferences later removes it only if it is still the
        // one registered.
        mainApplication.setCurrentActivity(this)
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters first, then adds the time this activity was in the foreground to the
        // marketing popup's accumulated duration.
        clearReferences()
        Timber.d("onPause")
        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration / 1000F} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1000F} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // Sets the login popup flag back to not shown once this activity is destroyed.
        loginPopupConfig.setDialogShown(false)
        // Null unless getCurrency ran at least once, in which case the repository it created is
        // closed here.
        accountSettingsRepository?.close()
    }

    private fun clearReferences() {
        // The check stops this activity from clearing another activity that has already registered
        // itself, for example when this one is destroyed after the next one has resumed.
        if (this == mainApplication.getCurrentActivity()) {
            mainApplication.setCurrentActivity(null)
        }
    }

    /**
     * Created on the first call to requestGetAccountSettingsFromRealm, reused on later calls and
     * closed in onDestroy.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    override fun getCurrency(): Currency {
        // Precedence: the logged-in account's currency, then the stored account settings'
        // currency, then currenciesManager.default. The !! calls throw NullPointerException if
        // restoreAccount or getAccountSettings returns null even though isAccountExist returned
        // true.
        val accountSettingsFromRealm = requestGetAccountSettingsFromRealm()
        return if (accountManager.isAccountExist()) {
            currenciesManager.findById(accountManager.restoreAccount()!!.getAccountSettings()!!.getCurrencyId())
        } else {
            if (accountSettingsFromRealm != null) currenciesManager.findById(accountSettingsFromRealm.getCurrencyId())
            else currenciesManager.default
        }
    }

    override fun getLoggedUserId(): Int? {
        return if (accountManager.isAccountExist()) {
            // Returns null when no account is stored; otherwise returns the id of the restored
            // account, and throws if restoreAccount returns null.
            accountManager.restoreAccount()!!.getId()
        } else {
            null
        }
    }

    /**
     * Creates the repository on first use and returns its first stored AccountSettings, which may
     * be null.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    // Drops the cached templates and brand values so they are rebuilt from the current config
    override fun disposeCache() {
        resettableLazyManager.reset()
        // The storages' own caches are cleared as well, so the delegates reset just above read
        // fresh config rather than an old cached copy.
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }

    // BaseContract is a Java interface, so its getters are implemented here from the properties
    // above (the properties keep their names for Kotlin code and for the members injector).
    override fun getAddonRepository() = addonRepository
    override fun getAppConfigRepository() = appConfigRepository
    override fun getAppConfigStorage() = appConfigStorage
    override fun getAppIdStorage() = appIdStorage
    override fun getBookingRepository() = bookingRepository
    override fun getChatRepository() = chatRepository
    override fun getLikeStorage() = likeStorage
    override fun getEventRepository() = eventRepository
    override fun getFeedRepository() = feedRepository
    override fun getFeedbackRepository() = feedbackRepository
    override fun getFileRepository() = fileRepository
    override fun getGalleryRepository() = galleryRepository
    override fun getImageDownloader() = imageDownloader
    override fun getMenuConfigStorage() = menuConfigStorage
    override fun getMyAccountRepository() = myAccountRepository
    override fun getCurrenciesManager() = currenciesManager
    override fun getNotificationHandler() = notificationHandler
    override fun getAccountManager() = accountManager
    override fun getProductCartManager() = productCartManager
    override fun getShopRepository() = shopRepository
    override fun getSharedPreferences() = sharedPreferences
    override fun getMarketingPopupConfig() = marketingPopupConfig
    override fun getLoginPopupConfig() = loginPopupConfig
    override fun getUnreadMessagesConfig() = unreadMessagesConfig
    /**
     * Calling a template or brand getter through BaseContract reads the lazy property, so the
     * first call builds the value and later calls return the cached one.
     */
    override fun getFeedTemplate() = feedTemplate
    override fun getProfileFeedTemplate() = profileFeedTemplate
    override fun getShopTemplate() = shopTemplate
    override fun getGalleryTemplate() = galleryTemplate
    override fun getMenuTemplate() = menuTemplate
    override fun getBookingTemplate() = bookingTemplate
    override fun getMainTemplate() = mainTemplate
    override fun getLoginTemplate() = loginTemplate
    override fun getPrivateLoginTemplate() = privateLoginTemplate
    override fun getBrandColor() = brandColor
    override fun getBrandColors() = brandColors
    override fun getBrandGradient() = brandGradient
    override fun getAppId() = appId
}
