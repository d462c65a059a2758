/*
 * Dagger members injector for BaseActivity: it holds one provider for each of twenty-four
 * dependencies and, on injectMembers, asks every provider for a value and writes it into the
 * matching field of the activity. The constructor and create() only store the providers; nothing
 * is fetched until injectMembers runs, and each run fetches again, so one injector can serve many
 * activity instances. Each static inject method sets exactly one field, and injectMembers calls
 * all of them in a fixed order, account manager first and shared preferences last.
 */
package com.ralvevex.app11508.activity.base;

import android.content.SharedPreferences;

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
import com.ralvevex.app11508.model.tool.CurrenciesManager;
import com.ralvevex.app11508.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Typed on BaseActivity, so for an instance of a subclass only the fields declared on BaseActivity
 * are filled here.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call obtains its dependencies
   * anew; whether that yields a shared or a fresh object depends on how each provider is bound.
   */
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<CurrenciesManager> currenciesManagerProvider;
  private final Provider<MarketingPopupConfig> marketingPopupConfigProvider;
  private final Provider<NotificationHandler> notificationHandlerProvider;
  /**
   * The eleven providers from here down to addonRepositoryProvider feed the activity's network
   * repository fields.
   */
  private final Provider<FeedRepository> feedRepositoryProvider;
  private final Provider<GalleryRepository> galleryRepositoryProvider;
  private final Provider<ShopRepository> shopRepositoryProvider;
  private final Provider<FileRepository> fileRepositoryProvider;
  private final Provider<BookingRepository> bookingRepositoryProvider;
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;
  private final Provider<MyAccountRepository> myAccountRepositoryProvider;
  private final Provider<EventRepository> eventRepositoryProvider;
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;
  private final Provider<ChatRepository> chatRepositoryProvider;
  private final Provider<AddonRepository> addonRepositoryProvider;
  private final Provider<LoginPopupConfig> loginPopupConfigProvider;
  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;
  private final Provider<ImageDownloader> imageDownloaderProvider;
  private final Provider<ProductCartManager> productCartManagerProvider;
  private final Provider<AppConfigStorage> appConfigStorageProvider;
  private final Provider<MenuConfigStorage> menuConfigStorageProvider;
  private final Provider<AppIdStorage> appIdStorageProvider;
  private final Provider<LikesConterSharePrefStorage> likeStorageProvider;
  /**
   * The only Android framework type among the dependencies; the activity receives whatever
   * SharedPreferences instance the provider supplies.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers as given with no null check: a null provider goes unnoticed here and
   * fails with a NullPointerException at its get() call inside injectMembers.
   */
  public BaseActivity_MembersInjector(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.accountManagerProvider = accountManagerProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
    this.marketingPopupConfigProvider = marketingPopupConfigProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.myAccountRepositoryProvider = myAccountRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.loginPopupConfigProvider = loginPopupConfigProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.productCartManagerProvider = productCartManagerProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.likeStorageProvider = likeStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Same parameter list and order as the constructor, which receives everything unchanged; because
   * each Provider has a distinct type argument, swapping two arguments is a compile error rather
   * than a silent mix-up.
   */
  public static MembersInjector<BaseActivity> create(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
      // Returns the injector as its MembersInjector interface, so callers depend only on
      // injectMembers.
      return new BaseActivity_MembersInjector(accountManagerProvider, currenciesManagerProvider, marketingPopupConfigProvider, notificationHandlerProvider, feedRepositoryProvider, galleryRepositoryProvider, shopRepositoryProvider, fileRepositoryProvider, bookingRepositoryProvider, appConfigRepositoryProvider, myAccountRepositoryProvider, eventRepositoryProvider, feedbackRepositoryProvider, chatRepositoryProvider, addonRepositoryProvider, loginPopupConfigProvider, unreadMessagesConfigProvider, imageDownloaderProvider, productCartManagerProvider, appConfigStorageProvider, menuConfigStorageProvider, appIdStorageProvider, likeStorageProvider, sharedPreferencesProvider);
  }

  /**
   * Each line evaluates the provider's get() first and then assigns, one dependency at a time; if
   * a get() throws, the fields earlier in the list are already set and the later ones keep their
   * previous values.
   */
  @Override
  public void injectMembers(BaseActivity instance) {  
    // With a null instance this first get() still runs, and the NullPointerException comes from
    // the field write inside injectAccountManager.
    injectAccountManager(instance, accountManagerProvider.get());
    injectCurrenciesManager(instance, currenciesManagerProvider.get());
    injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectGalleryRepository(instance, galleryRepositoryProvider.get());
    injectShopRepository(instance, shopRepositoryProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectBookingRepository(instance, bookingRepositoryProvider.get());
    // UserLocationService_MembersInjector injects the same AppConfigRepository type, but through
    // its own separate provider.
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectAddonRepository(instance, addonRepositoryProvider.get());
    injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
    injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectProductCartManager(instance, productCartManagerProvider.get());
    injectAppConfigStorage(instance, appConfigStorageProvider.get());
    injectMenuConfigStorage(instance, menuConfigStorageProvider.get());
    injectAppIdStorage(instance, appIdStorageProvider.get());
    injectLikeStorage(instance, likeStorageProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Each static helper writes one field directly, bypassing any provider; the BaseActivity field
   * must not be private, since this class reaches it from within the same package.
   */
  public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {  
    instance.accountManager = accountManager;
  }

  public static void injectCurrenciesManager(BaseActivity instance, CurrenciesManager currenciesManager) {  
    instance.currenciesManager = currenciesManager;
  }

  /**
   * Stores whatever is passed, null included, with no validation; the same holds for every helper
   * below.
   */
  public static void injectMarketingPopupConfig(BaseActivity instance, MarketingPopupConfig marketingPopupConfig) {  
    instance.marketingPopupConfig = marketingPopupConfig;
  }

  public static void injectNotificationHandler(BaseActivity instance, NotificationHandler notificationHandler) {  
    instance.notificationHandler = notificationHandler;
  }

  public static void injectFeedRepository(BaseActivity instance, FeedRepository feedRepository) {  
    instance.feedRepository = feedRepository;
  }

  public static void injectGalleryRepository(BaseActivity instance, GalleryRepository galleryRepository) {  
    instance.galleryRepository = galleryRepository;
  }

  public static void injectShopRepository(BaseActivity instance, ShopRepository shopRepository) {  
    instance.shopRepository = shopRepository;
  }

  public static void injectFileRepository(BaseActivity instance, FileRepository fileRepository) {  
    instance.fileRepository = fileRepository;
  }

  public static void injectBookingRepository(BaseActivity instance, BookingRepository bookingRepository) {  
    instance.bookingRepository = bookingRepository;
  }

  /**
   * Can replace just the config repository on an already injected activity, leaving the other
   * twenty-three fields as they are.
   */
  public static void injectAppConfigRepository(BaseActivity instance, AppConfigRepository appConfigRepository) {  
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectMyAccountRepository(BaseActivity instance, MyAccountRepository myAccountRepository) {  
    instance.myAccountRepository = myAccountRepository;
  }

  public static void injectEventRepository(BaseActivity instance, EventRepository eventRepository) {  
    instance.eventRepository = eventRepository;
  }

  public static void injectFeedbackRepository(BaseActivity instance, FeedbackRepository feedbackRepository) {  
    instance.feedbackRepository = feedbackRepository;
  }

  public static void injectChatRepository(BaseActivity instance, ChatRepository chatRepository) {  
    instance.chatRepository = chatRepository;
  }

  public static void injectAddonRepository(BaseActivity instance, AddonRepository addonRepository) {  
    instance.addonRepository = addonRepository;
  }

  public static void injectLoginPopupConfig(BaseActivity instance, LoginPopupConfig loginPopupConfig) {  
    instance.loginPopupConfig = loginPopupConfig;
  }

  public static void injectUnreadMessagesConfig(BaseActivity instance, UnreadMessagesConfig unreadMessagesConfig) {  
    instance.unreadMessagesConfig = unreadMessagesConfig;
  }

  public static void injectImageDownloader(BaseActivity instance, ImageDownloader imageDownloader) {  
    instance.imageDownloader = imageDownloader;
  }

  public static void injectProductCartManager(BaseActivity instance, ProductCartManager productCartManager) {  
    instance.productCartManager = productCartManager;
  }

  public static void injectAppConfigStorage(BaseActivity instance, AppConfigStorage appConfigStorage) {  
    instance.appConfigStorage = appConfigStorage;
  }

  public static void injectMenuConfigStorage(BaseActivity instance, MenuConfigStorage menuConfigStorage) {  
    instance.menuConfigStorage = menuConfigStorage;
  }

  public static void injectAppIdStorage(BaseActivity instance, AppIdStorage appIdStorage) {  
    instance.appIdStorage = appIdStorage;
  }

  /**
   * Parameter and field are named likeStorage although the type is LikesConterSharePrefStorage;
   * renaming the activity field means changing this assignment too.
   */
  public static void injectLikeStorage(BaseActivity instance, LikesConterSharePrefStorage likeStorage) {  
    instance.likeStorage = likeStorage;
  }

  /**
   * Last helper called by injectMembers; calling it alone after injection replaces the value held
   * in the activity's sharedPreferences field.
   */
  public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {  
    instance.sharedPreferences = sharedPreferences;
  }
}
