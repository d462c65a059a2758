package com.ralvevex.app11508.activity.base

import android.content.SharedPreferences
import com.ralvevex.app11508.AppIdStorage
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
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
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

/**
 * One place for screens to reach shared app dependencies: storage, repositories, templates,
 * branding, cart and currency state. Implementations decide whether these are shared instances or
 * built per call.
 */
interface BaseContract {
    fun getSharedPreferences(): SharedPreferences
    fun getAppIdStorage(): AppIdStorage
    fun getNotificationHandler(): NotificationHandler
    fun getFeedRepository(): FeedRepository
    fun getEventRepository(): EventRepository
    fun getBookingRepository(): BookingRepository
    fun getGalleryRepository(): GalleryRepository
    fun getShopRepository(): ShopRepository
    fun getFileRepository(): FileRepository
    fun getAddonRepository(): AddonRepository
    fun getFeedbackRepository(): FeedbackRepository
    fun getAppConfigRepository(): AppConfigRepository
    fun getChatRepository(): ChatRepository
    fun getMyAccountRepository(): MyAccountRepository
    /**
     * The numeric app id, separate from the storage returned by getAppIdStorage.
     */
    fun getAppId(): Int
    /**
     * A single color as an Int, while getBrandColors returns several colors as strings.
     */
    fun getBrandColor(): Int
    fun getBrandGradient(): BrandGradient
    fun getBrandColors(): List<String>
    fun getMenuTemplate(): AbstractMenuTemplate
    fun getFeedTemplate(): AbstractFeedTemplate
    fun getBookingTemplate(): AbstractBookingTemplate
    fun getMainTemplate(): AbstractMainTemplate
    fun getGalleryTemplate(): AbstractGalleryTemplate
    fun getLoginTemplate(): AbstractLoginTemplate
    /**
     * Has the same type as getFeedTemplate but is used for profile feeds, so the two can differ.
     */
    fun getProfileFeedTemplate(): AbstractFeedTemplate
    fun getShopTemplate(): AbstractShopTemplate
    fun getPrivateLoginTemplate(): AbstractPrivateLoginTemplate
    fun getLoginPopupConfig(): LoginPopupConfig
    fun getProductCartManager(): ProductCartManager
    fun getCurrenciesManager(): CurrenciesManager
    fun getCurrency(): Currency
    fun getImageDownloader(): ImageDownloader
    fun getMarketingPopupConfig(): MarketingPopupConfig
    /**
     * Nullable, so callers must handle the case where no user id is available.
     */
    fun getLoggedUserId(): Int?
    fun getAppConfigStorage(): AppConfigStorage
    fun getMenuConfigStorage(): MenuConfigStorage
    fun getLikeStorage(): LikesConterSharePrefStorage
    fun getUnreadMessagesConfig(): UnreadMessagesConfig
    fun getAccountManager(): AccountManager
    fun disposeCache()
}
