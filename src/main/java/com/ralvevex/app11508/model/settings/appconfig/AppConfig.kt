package com.ralvevex.app11508.model.settings.appconfig

import com.ralvevex.app11508.model.about.SocialLink
import com.ralvevex.app11508.model.about.TermsOfUse
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11508.model.settings.AppPopup
import com.ralvevex.app11508.model.settings.AppSettings
import com.ralvevex.app11508.model.settings.BookingConfig
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.settings.appbrand.AppBrand
import com.ralvevex.app11508.model.settings.appstyle.AppStyle
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider

/**
 * The configuration of one app, read at start and kept by AppConfigStorage. timeOffset is the
 * shop's offset from UTC in hours.
 */
data class AppConfig(
    val appBrand: AppBrand?,
    val appSettings: AppSettings?,
    val appStyle: AppStyle,
    val appPopups: List<AppPopup>?,
    val currencies: List<Currency>,
    val timeOffset: Int,
    val timeFormat: TimeFormat,
    val shopSchedule: ShopSchedule?,
    val isPrivateApp: Boolean,
    val isKramerApp: Boolean,
    val isAuthPopupEnable: Boolean,
    val termsOfUserFileName: String?,
    val termsOfUse: TermsOfUse?,
    val socialLinks: List<SocialLink>?,
    val deliveryProviders: List<DeliveryProvider>?,
    val bookingConfig: BookingConfig?
)
