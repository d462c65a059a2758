/*
 * Holds the app configuration passed to store and hands out its parts: popups, currencies, time
 * format and offset, shop schedule, terms, social links, branding, style, delivery providers and
 * booking setup.
 */
package com.ralvevex.app11508.component;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.model.about.SocialLink;
import com.ralvevex.app11508.model.about.TermsOfUse;
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule;
import com.ralvevex.app11508.model.settings.AppPopup;
import com.ralvevex.app11508.model.settings.AppSettings;
import com.ralvevex.app11508.model.settings.BookingConfig;
import com.ralvevex.app11508.model.settings.Currency;
import com.ralvevex.app11508.model.settings.appbrand.AppBrand;
import com.ralvevex.app11508.model.settings.appconfig.AppConfig;
import com.ralvevex.app11508.model.settings.appstyle.AppStyle;
import com.ralvevex.app11508.model.settings.appstyle.TimeFormat;
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider;
import java.util.List;

public interface AppConfigStorage {

    boolean isAuthPopupEnable();

    List<AppPopup> getAppPopups();

    List<Currency> getAvailableCurrencies();

    int getTimeOffset();

    TimeFormat getTimeFormat();

    /**
     * Can return null, so callers check it before use.
     */
    @Nullable
    ShopSchedule getShopSchedule();

    boolean isValid();

    AppSettings getAppSettings();

    boolean isPrivateApp();

    boolean isKramerApp();

    String getTermsOfUserFileName();

    /**
     * BusinessTermsClickListener opens the PDF named by its file name and does nothing when that
     * name is null.
     */
    TermsOfUse getTermsOfUse();

    List<SocialLink> getSocialLinks();

    AppBrand getAppBrand();

    List<DeliveryProvider> getDeliveryProviders();

    BookingConfig getBookingConfig();

    AppStyle getAppStyle();

    void store(AppConfig appConfig);

    void disposeCache();
}
