package com.ralvevex.app11508.fragment.account.mysettings

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11508.model.account.AccountSettings
import com.ralvevex.app11508.model.settings.NavigationItem
import timber.log.Timber

/**
 * Loads and saves the device settings (Settings/Device/{uniqueDeviceIdentifier}). Saved settings
 * are also kept locally (Realm) and in the signed-in account, where the app reads its language
 * and currency from.
 */
class MySettingsPresenter(private val view: MySettingsContract.View,
                                   private val menuController: MenuController) : MySettingsContract.Presenter() {

    private val currenciesManager = menuController.currenciesManager

    override fun requestSaveAccountSettings(settings: AccountSettings, deviceId: String) {
        Timber.d("requestSaveAccountSettings $settings")
        menuController.myAccountRepository.setSettings(settings, deviceId, coroutineContext, {
            storeSettings(settings)
            view.onSaveAccountSuccess()
        }, view::onSaveAccountError)
    }

    private fun storeSettings(settings: AccountSettings) {
        val repository = AccountSettingsRepository()
        repository.add(settings)
        repository.close()

        val accountManager = menuController.accountManager
        accountManager.restoreAccount()?.let {
            it.accountSettings = settings
            accountManager.storeAccount(it)
        }
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        menuController.myAccountRepository.getSettings(deviceId, coroutineContext, {
            // With one currency or none there is nothing to choose.
            val isCurrencyHidden = currencyCodes().size <= 1
            view.onGetAccountSuccess(it, isCurrencyHidden, !canChangeAppLocale())
        }, view::onGetAccountError)
    }

    override fun currencyCodes(): List<String> =
            if (currenciesManager.isCurrenciesEmpty) emptyList() else currenciesManager.currencyCodes()

    override fun toSpinnerId(currencyId: Int): Int = currenciesManager.toZeroId(currencyId)

    /**
     * A spinner with nothing selected (no currencies) keeps the old id.
     */
    override fun toCurrencyId(oldValue: Int, value: Int): Int =
            if (value < 0 || currenciesManager.isCurrenciesEmpty) oldValue else currenciesManager.toCurrencyId(value)

    override fun serverScreenTitle(): String =
            menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)

    /**
     * Same rule as the menu: the language can be changed only while no app id is stored.
     */
    override fun canChangeAppLocale(): Boolean = !menuController.appIdStorage.isStored()
}
