package com.ralvevex.app11508.component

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

/**
 * Read side of the app configuration, written as a whole through store; a maintainer adding a
 * field here must also fill it from AppConfig.
 */
interface AppConfigStorage {

    val isAuthPopupEnable: Boolean

    val appPopups: List<AppPopup>

    val availableCurrencies: List<Currency>

    val timeOffset: Int

    val timeFormat: TimeFormat

    /**
     * Nullable, so callers must handle a configuration that carries no shop schedule.
     */
    val shopSchedule: ShopSchedule?

    val isValid: Boolean

    val appSettings: AppSettings

    val isPrivateApp: Boolean

    val isKramerApp: Boolean

    val termsOfUserFileName: String

    val termsOfUse: TermsOfUse

    val socialLinks: List<SocialLink>

    val appBrand: AppBrand

    val deliveryProviders: List<DeliveryProvider>

    val bookingConfig: BookingConfig

    val appStyle: AppStyle

    /**
     * Takes a complete AppConfig at once instead of per-field setters; disposeCache below is its
     * counterpart.
     */
    fun store(appConfig: AppConfig)

    fun disposeCache()
}
