/*
 * Collects, in one interface, every shared dependency a screen may need: storage, network
 * repositories, templates, brand values, cart, currency and account state. MenuController extends
 * it, so helpers that hold a MenuController reach all of these too. PhotosAdapter, for example,
 * loads its page images through getImageDownloader.
 */
package com.ralvevex.app11508.activity.base;

import android.content.SharedPreferences;

import java.util.List;
import androidx.annotation.Nullable;

import com.ralvevex.app11508.AppIdStorage;
import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.AppConfigStorage;
import com.ralvevex.app11508.component.MenuConfigStorage;
import com.ralvevex.app11508.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app11508.component.network.ImageDownloader;
import com.ralvevex.app11508.component.network.repository.AddonRepository;
import com.ralvevex.app11508.component.network.repository.AppConfigRepository;
import com.ralvevex.app11508.component.network.repository.BookingRepository;
import com.ralvevex.app11508.component.network.repository.ChatRepository;
import com.ralvevex.app11508.component.network.repository.EventRepository;
import com.ralvevex.app11508.component.network.repository.FeedRepository;
import com.ralvevex.app11508.component.network.repository.FeedbackRepository;
import com.ralvevex.app11508.component.network.repository.FileRepository;
import com.ralvevex.app11508.component.network.repository.GalleryRepository;
import com.ralvevex.app11508.component.network.repository.MyAccountRepository;
import com.ralvevex.app11508.component.network.repository.ShopRepository;
import com.ralvevex.app11508.component.notification.NotificationHandler;
import com.ralvevex.app11508.component.stat.LoginPopupConfig;
import com.ralvevex.app11508.component.stat.MarketingPopupConfig;
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig;
import com.ralvevex.app11508.model.settings.Currency;
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractLoginTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractPrivateLoginTemplate;
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app11508.model.tool.CurrenciesManager;
import com.ralvevex.app11508.model.tool.ProductCartManager;

/**
 * One place for screens to reach shared app dependencies: storage, repositories, templates,
 * branding, cart and currency state. Implementations decide whether these are shared instances or
 * built per call.
 */
public interface BaseContract {
    SharedPreferences getSharedPreferences();
    /**
     * AppIdStorage keeps an app id only when another one was handed to the splash screen; isStored
     * tells whether that happened.
     */
    AppIdStorage getAppIdStorage();
    NotificationHandler getNotificationHandler();
    FeedRepository getFeedRepository();
    EventRepository getEventRepository();
    BookingRepository getBookingRepository();
    GalleryRepository getGalleryRepository();
    ShopRepository getShopRepository();
    FileRepository getFileRepository();
    AddonRepository getAddonRepository();
    FeedbackRepository getFeedbackRepository();
    /**
     * UserLocationService gets its own AppConfigRepository by injection and uses it to send the
     * device position.
     */
    AppConfigRepository getAppConfigRepository();
    ChatRepository getChatRepository();
    MyAccountRepository getMyAccountRepository();
    /**
     * The numeric app id, separate from the storage returned by getAppIdStorage.
     */
    int getAppId();
    /**
     * A single color as an Int, while getBrandColors returns several colors as strings.
     */
    int getBrandColor();
    BrandGradient getBrandGradient();
    List<String> getBrandColors();
    /**
     * The template getters return abstract types, so callers work only with the abstract members.
     */
    AbstractMenuTemplate getMenuTemplate();
    AbstractFeedTemplate getFeedTemplate();
    AbstractBookingTemplate getBookingTemplate();
    AbstractMainTemplate getMainTemplate();
    AbstractGalleryTemplate getGalleryTemplate();
    AbstractLoginTemplate getLoginTemplate();
    /**
     * Has the same type as getFeedTemplate but is used for profile feeds, so the two can differ.
     */
    AbstractFeedTemplate getProfileFeedTemplate();
    AbstractShopTemplate getShopTemplate();
    AbstractPrivateLoginTemplate getPrivateLoginTemplate();
    LoginPopupConfig getLoginPopupConfig();
    /**
     * The cart state is reached through this interface rather than kept by each screen.
     */
    ProductCartManager getProductCartManager();
    /**
     * In AppConfigStorageModule, storing a config also passes its currencies to CurrenciesManager,
     * so the manager reflects the last stored configuration.
     */
    CurrenciesManager getCurrenciesManager();
    /**
     * A single Currency, separate from the list held by getCurrenciesManager.
     */
    Currency getCurrency();
    /**
     * Names of uploaded images and full URLs take different methods of ImageDownloader.
     */
    ImageDownloader getImageDownloader();
    MarketingPopupConfig getMarketingPopupConfig();
    /**
     * Nullable, so callers must handle the case where no user id is available.
     */
    @Nullable
    Integer getLoggedUserId();
    /**
     * The implementation in AppConfigStorageModule throws from most getters until a config is
     * stored, so callers check isValid first.
     */
    AppConfigStorage getAppConfigStorage();
    /**
     * findNavigationItemId returns null for a type that no navigation item has.
     */
    MenuConfigStorage getMenuConfigStorage();
    LikesConterSharePrefStorage getLikeStorage();
    UnreadMessagesConfig getUnreadMessagesConfig();
    /**
     * removeAccount on the returned manager drops both the tokens and the account.
     */
    AccountManager getAccountManager();
    /**
     * In AppConfigStorageModule, disposeCache only drops the parsed copy, and the next read parses
     * the stored JSON again.
     */
    void disposeCache();
}
