package com.ralvevex.app11508.activity.menu

import android.annotation.SuppressLint
import android.content.Context

import com.ralvevex.app11508.AppIdStorage
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11508.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app11508.model.account.AccountSettings
import com.ralvevex.app11508.model.push.UnregisterDeviceModel
import com.ralvevex.app11508.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app11508.model.tool.ProductCartManager
import com.ralvevex.app11508.util.getDeviceId

import java.util.Locale

/**
 * Implements the menu presenter. It takes its collaborators from the view and creates its Realm
 * repositories lazily, registering each one with addCloseable. It sets the app locale from
 * account, stored settings or device defaults, logs the user out once device unregistration
 * finishes, and saves or restores the cart.
 */
class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {
    /**
     * The locale may be changed only while appIdStorage has nothing stored.
     */
    override val canChangeAppLocale: Boolean
        get() = !appIdStorage.isStored()

    /**
     * These dependencies are read from the view once, when the presenter is constructed.
     */
    private val appConfigRepository = view.appConfigRepository
    private val accountManager = view.accountManager
    private val myCartManager = view.productCartManager
    private val appIdStorage = view.appIdStorage
    private val appConfigStorage = view.appConfigStorage

    /**
     * These stay null until first use, then hold one repository that is reused for the presenter's
     * lifetime.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val localeString = getLanguageCode()
        val locale = Locale(localeString)

        val resources = baseContext.resources
        val configuration = resources.configuration

        // Sets both the JVM default and the resources configuration, so code that formats text
        // with Locale.getDefault() and resource lookups use the same language.
        Locale.setDefault(locale)
        configuration.setLocale(locale)

        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * A logged-in account's language wins, falling back to "en". With no account, stored settings
     * give their language or "en"; with no stored settings, appConfigStorage.isKramerApp() picks
     * English, otherwise the device default. For example, no account and settings whose language
     * is null give "en".
     */
    private fun getLanguageCode(): String {
        val accountSettings = requestGetAccountSettingsFromRealm()
        return if (accountManager.isAccountExist()) {
            accountManager.restoreAccount()?.accountSettings?.language?.languageShortName ?: "en"
        } else {
            accountSettings?.let { it.language?.languageShortName ?: "en" }
                    ?: (if (appConfigStorage.isKramerApp()) Locale.ENGLISH.language else Locale.getDefault().language)
        }
    }

    // Return NULL in case database is Empty
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        // The ?: keeps an existing repository, so addCloseable runs only once per presenter.
        accountSettingsRepository = accountSettingsRepository ?: AccountSettingsRepository().also { addCloseable(it) }
        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterModel = UnregisterDeviceModel(deviceId)

        // Both callbacks log the user out, so the local session ends whether or not the server
        // call succeeds.
        appConfigRepository.unRegisterDevice(unregisterModel, coroutineContext,
                onSuccess = { LoggedUserSessionHelper.logOutUser(accountManager) },
                onFailed = { _, _ -> LoggedUserSessionHelper.logOutUser(accountManager) })
    }

    override fun storeCart() {
        myCartRealmRepository = myCartRealmRepository ?: ProductCartRealmRepository().also { addCloseable(it) }

        // Saves the current cart contents as a new storage model through the repository.
        val productCartStorageModel = ProductCartStorageModel()
        productCartStorageModel.productModels = myCartManager.cart()
        myCartRealmRepository?.add(productCartStorageModel)
    }

    override fun restoreCart() {
        myCartRealmRepository = myCartRealmRepository ?: ProductCartRealmRepository().also { addCloseable(it) }
        // Only the first stored cart is read; if nothing is stored, the in-memory cart is left
        // unchanged.
        myCartRealmRepository?.first()?.let {
            myCartManager.setCart(it.productModels)
        }
    }
}
