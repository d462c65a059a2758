/*
 * Provides one AppConfigStorage for the graph. It keeps the whole AppConfig as Gson JSON in
 * SharedPreferences and parses it lazily into a memory cache. store writes the JSON, passes the
 * currencies to CurrenciesManager and replaces the cache. disposeCache clears only the memory
 * copy.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.model.about.SocialLink
import com.ralvevex.app11508.model.about.TermsOfUse
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11508.model.settings.AppPopup
import com.ralvevex.app11508.model.settings.AppSettings
import com.ralvevex.app11508.model.settings.BookingConfig
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.settings.appbrand.AppBrand
import com.ralvevex.app11508.model.settings.appconfig.AppConfig
import com.ralvevex.app11508.model.settings.appstyle.AppStyle
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11508.model.tool.CurrenciesManager
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    @Provides
    @Singleton
    internal fun provideAppConfigStorage(sharedPreferences: SharedPreferences, gson: Gson,
            currenciesManager: CurrenciesManager): AppConfigStorage {
        // Anonymous singleton over SharedPreferences; the config is kept as Gson JSON under
        // APP_CONFIG_PREF and parsed once until disposeCache.
        return object : AppConfigStorage {

            /**
             * Null until the first read or store, and again after disposeCache.
             */
            private var cachedAppConfig: AppConfig? = null

            /**
             * Throws if nothing has been stored yet; check isValid() before reading.
             */
            private val appConfig: AppConfig
                get() = cachedAppConfig ?: restoreAppConfig()!!.also { cachedAppConfig = it }

            /**
             * If nothing was stored, getString returns null and Gson returns null for null input,
             * so the result is null.
             */
            private fun restoreAppConfig(): AppConfig? {
                val json = sharedPreferences.getString(APP_CONFIG_PREF, null)
                return gson.fromJson(json, AppConfig::class.java)
            }

            override fun isAuthPopupEnable(): Boolean = appConfig.isAuthPopupEnable

            /**
             * List getters fall back to an empty list when the field is null; several other
             * getters use !! instead.
             */
            override fun getAppPopups(): List<AppPopup> = appConfig.appPopups ?: emptyList()

            override fun getAvailableCurrencies(): List<Currency> = appConfig.currencies

            override fun getTimeOffset(): Int = appConfig.timeOffset

            override fun getTimeFormat(): TimeFormat = appConfig.timeFormat

            override fun getShopSchedule(): ShopSchedule? = appConfig.shopSchedule

            /**
             * Parses the stored JSON on every call instead of using the cache. For example, with
             * nothing stored, the read gives null and this returns false.
             */
            override fun isValid(): Boolean = restoreAppConfig() != null

            /**
             * Throws if the stored config has no appSettings, even when isValid is true.
             */
            override fun getAppSettings(): AppSettings = appConfig.appSettings!!

            override fun isPrivateApp(): Boolean = appConfig.isPrivateApp

            override fun isKramerApp(): Boolean = appConfig.isKramerApp

            /**
             * A missing file name is returned as an empty string.
             */
            override fun getTermsOfUserFileName(): String = appConfig.termsOfUserFileName ?: ""

            override fun getTermsOfUse(): TermsOfUse = appConfig.termsOfUse!!

            override fun getSocialLinks(): List<SocialLink> = appConfig.socialLinks ?: emptyList()

            override fun getAppBrand(): AppBrand = appConfig.appBrand!!

            override fun getDeliveryProviders(): List<DeliveryProvider> = appConfig.deliveryProviders ?: emptyList()

            override fun getBookingConfig(): BookingConfig = appConfig.bookingConfig!!

            override fun getAppStyle(): AppStyle = appConfig.appStyle

            /**
             * The currencies also go to CurrenciesManager, which the prices are formatted with.
             */
            override fun store(appConfig: AppConfig) {
                // apply writes in the background. The cache set below lets reads in this process
                // see the new config at once.
                sharedPreferences.edit().putString(APP_CONFIG_PREF, gson.toJson(appConfig)).apply()
                currenciesManager.store(appConfig.currencies)
                cachedAppConfig = appConfig
            }

            /**
             * The next getter reads and parses the stored JSON again.
             */
            override fun disposeCache() {
                cachedAppConfig = null
            }
        }
    }

    companion object {
        /**
         * The preference key the config JSON is stored under.
         */
        private const val APP_CONFIG_PREF = "APP_CONFIG_PREF"
    }
}
