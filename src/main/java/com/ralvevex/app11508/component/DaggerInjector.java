/*
 * Assembles the app's object graph and hands out its shared services. The Builder collects module
 * instances, insists on an AppModule and creates defaults for the rest, then the private
 * constructor runs initialize, which wires one memoizing provider per service, each fed the
 * providers of the services it depends on. Nothing is built at that point; a service and
 * everything beneath it are created on the first get() and then reused for the life of this
 * injector. The inject methods copy those shared instances into a BaseActivity or one of three
 * services through their MembersInjector helpers, and the accessor methods return single instances
 * directly, so every consumer of one injector sees the same objects.
 */
package com.ralvevex.app11508.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app11508.AppIdStorage;
import com.ralvevex.app11508.UserLocationService;
import com.ralvevex.app11508.UserLocationService_MembersInjector;
import com.ralvevex.app11508.activity.base.BaseActivity;
import com.ralvevex.app11508.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app11508.component.module.AccountManagerModule;
import com.ralvevex.app11508.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app11508.component.module.AppConfigStorageModule;
import com.ralvevex.app11508.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app11508.component.module.AppIdStorageModule;
import com.ralvevex.app11508.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app11508.component.module.AppModule;
import com.ralvevex.app11508.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app11508.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app11508.component.module.CurrenciesModule;
import com.ralvevex.app11508.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app11508.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app11508.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app11508.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app11508.component.module.LoginPopupConfigModule;
import com.ralvevex.app11508.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app11508.component.module.MarketingPopupConfigModule;
import com.ralvevex.app11508.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app11508.component.module.MenuConfigStorageModule;
import com.ralvevex.app11508.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app11508.component.module.NotificationHandlerModule;
import com.ralvevex.app11508.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app11508.component.module.ProductCartManagerModule;
import com.ralvevex.app11508.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule;
import com.ralvevex.app11508.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app11508.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app11508.component.module.SharedPreferencesModule;
import com.ralvevex.app11508.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app11508.component.module.TokenErrorHandlerModule;
import com.ralvevex.app11508.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app11508.component.module.UnreadChatNotificationModule;
import com.ralvevex.app11508.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app11508.component.network.ImageDownloader;
import com.ralvevex.app11508.component.network.RetrofitException;
import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.AddonApi;
import com.ralvevex.app11508.component.network.api.AppConfigApi;
import com.ralvevex.app11508.component.network.api.BookingApi;
import com.ralvevex.app11508.component.network.api.ChatApi;
import com.ralvevex.app11508.component.network.api.EventApi;
import com.ralvevex.app11508.component.network.api.FeedApi;
import com.ralvevex.app11508.component.network.api.FeedbackApi;
import com.ralvevex.app11508.component.network.api.FileApi;
import com.ralvevex.app11508.component.network.api.GalleryApi;
import com.ralvevex.app11508.component.network.api.MyAccountApi;
import com.ralvevex.app11508.component.network.api.RefreshTokenApi;
import com.ralvevex.app11508.component.network.api.ShopApi;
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
import com.ralvevex.app11508.push.fcm.FirebaseNotificationService;
import com.ralvevex.app11508.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app11508.service.ChatService;
import com.ralvevex.app11508.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holding one instance of this class is what keeps the cached services alive; a second injector
 * built from a new builder would create its own separate account manager, HTTP client,
 * repositories and so on.
 */
public final class DaggerInjector implements Injector {

  /**
   * Root of the graph: the Application from AppModule feeds the SharedPreferences provider and the
   * HTTP cache, and everything else is built on those.
   */
  private Provider<Application> applicationProvider;

  /**
   * Passed to the unread-messages, account, currencies, marketing popup, menu and app config,
   * app-id, gallery, login popup and likes providers, so all of them read and write one
   * SharedPreferences object.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Shared by the HTTP client, the token error handler, the notification handler and the
   * BaseActivity and ChatService injections, so login state seen by one is seen by all.
   */
  private Provider<AccountManager> accountManagerProvider;

  private Provider<CurrenciesManager> currenciesManagerProvider;

  private Provider<MarketingPopupConfig> marketingPopupConfigProvider;

  private Provider<Context> applicationContextProvider;

  private Provider<MenuConfigStorage> menuConfigStorageProvider;

  private Provider<AppConfigStorage> appConfigStorageProvider;

  private Provider<NotificationHandler> notificationHandlerProvider;

  private Provider<AppIdStorage> appIdStorageProvider;

  private Provider<Cache> okHttpCacheProvider;

  /**
   * The HTTP client is built from the account manager, app-id storage and the cache above; since
   * it is memoized, the same client backs both Retrofit and Picasso.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * One Retrofit instance, made from the shared Gson and HTTP client, is the only input of every
   * API provider below.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<FeedApi> feedApiProvider;

  private Provider<RefreshTokenApi> refreshTokenApiProvider;

  /**
   * Built from the refresh-token API and the account manager and handed to every repository
   * provider, so all repositories share one handler.
   */
  private Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  private Provider<FeedRepository> feedRepositoryProvider;

  private Provider<GalleryApi> galleryApiProvider;

  private Provider<GalleryRepository> galleryRepositoryProvider;

  private Provider<ShopApi> shopApiProvider;

  private Provider<ShopRepository> shopRepositoryProvider;

  private Provider<FileApi> fileApiProvider;

  private Provider<FileRepository> fileRepositoryProvider;

  private Provider<BookingApi> bookingApiProvider;

  private Provider<BookingRepository> bookingRepositoryProvider;

  private Provider<AppConfigApi> appConfigApiProvider;

  private Provider<AppConfigRepository> appConfigRepositoryProvider;

  private Provider<MyAccountApi> myAccountApiProvider;

  private Provider<MyAccountRepository> myAccountRepositoryProvider;

  private Provider<EventApi> eventApiProvider;

  private Provider<EventRepository> eventRepositoryProvider;

  private Provider<FeedbackApi> feedbackApiProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<ChatApi> chatApiProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<AddonApi> addonApiProvider;

  private Provider<AddonRepository> addonRepositoryProvider;

  private Provider<LoginPopupConfig> loginPopupConfigProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<ImageDownloader> imageDownloaderProvider;

  private Provider<ProductCartManager> productCartManagerProvider;

  /**
   * Unlike the other services, this one comes from its own class factory with no module, built
   * from shared preferences and Gson.
   */
  private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

  /**
   * Private so instances come only from Builder.build(), which makes every module field non-null
   * before initialize reads them.
   */
  private DaggerInjector(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers; the returned builder must receive an AppModule before build()
   * succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers in dependency order: each factory is handed the current value of the
   * provider fields it needs, so a field must be assigned before any line that passes it on;
   * moving the retrofitProvider line below feedApiProvider, for example, would give the feed API
   * factory null and fail on its first get(). Every provider is wrapped in DoubleCheck, which
   * calls the underlying factory once and returns that cached instance afterwards, so nothing is
   * constructed here, only on first demand.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The Application and the application Context further down both come from the same AppModule,
    // but through separate providers.
    this.applicationProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory
        .create(builder.sharedPreferencesModule, applicationProvider));
    // The unread-messages config depends only on preferences, yet it must be assigned here because
    // the account manager on the next lines takes it as an input.
    this.unreadMessagesConfigProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
        .create(builder.unreadChatNotificationModule, sharedPreferencesProvider));
    this.gsonProvider = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));
    // The account manager needs preferences, the unread-messages config and Gson, which is why
    // those three are assigned first; the HTTP client, token handler and notification handler
    // later depend on it.
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory
        .create(builder.accountManagerModule, sharedPreferencesProvider,
                unreadMessagesConfigProvider, gsonProvider));
    this.currenciesManagerProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory
        .create(builder.currenciesModule, sharedPreferencesProvider));
    this.marketingPopupConfigProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
        .create(builder.marketingPopupConfigModule, sharedPreferencesProvider));
    this.applicationContextProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));
    this.menuConfigStorageProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
        .create(builder.menuConfigStorageModule, sharedPreferencesProvider, gsonProvider));
    // App config storage also takes the currencies manager, so currenciesManagerProvider has to be
    // set up before this line.
    this.appConfigStorageProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
        .create(builder.appConfigStorageModule, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider));
    // The notification handler has the widest set of inputs here: context, account manager, menu
    // and app config storage, Gson and unread-messages config. Its first get() therefore creates
    // whichever of those, and their own inputs such as preferences and the currencies manager, do
    // not exist yet, and reuses any that do.
    this.notificationHandlerProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
        .create(builder.notificationHandlerModule, applicationContextProvider,
                accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider,
                gsonProvider, unreadMessagesConfigProvider));
    this.appIdStorageProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory
        .create(builder.appIdStorageModule, sharedPreferencesProvider));
    this.okHttpCacheProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(builder.restModule, applicationProvider));
    // The client draws on account manager and app-id storage as well as the cache, so building the
    // first API or repository also builds those storage objects.
    this.okHttpClientProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory
        .create(builder.restModule, accountManagerProvider, appIdStorageProvider, okHttpCacheProvider));
    this.retrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory
        .create(builder.restModule, gsonProvider, okHttpClientProvider));
    // Each API provider takes only retrofitProvider, and each repository that follows takes its
    // API plus the shared token error handler.
    this.feedApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.refreshTokenApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    // Assigned after refreshTokenApiProvider and before the first repository, since every
    // repository factory below receives it. A first feedRepository get() traces as: feed API needs
    // Retrofit, which needs Gson and the client, which needs account manager, app-id storage and
    // cache; the token handler then needs the refresh-token API, reusing that same Retrofit, and
    // the same account manager.
    this.tokenErrorHandlerProvider = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory
        .create(builder.tokenErrorHandlerModule, refreshTokenApiProvider, accountManagerProvider));
    this.feedRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory
        .create(builder.repositoryModule, feedApiProvider, tokenErrorHandlerProvider));
    this.galleryApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    // The gallery repository is the only repository that also receives shared preferences.
    this.galleryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory
        .create(builder.repositoryModule, galleryApiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider));
    this.shopApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesShopApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.shopRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory
        .create(builder.repositoryModule, shopApiProvider, tokenErrorHandlerProvider));
    this.fileApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.fileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory
        .create(builder.repositoryModule, fileApiProvider, tokenErrorHandlerProvider));
    this.bookingApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.bookingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory
        .create(builder.repositoryModule, bookingApiProvider, tokenErrorHandlerProvider));
    this.appConfigApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.appConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory
        .create(builder.repositoryModule, appConfigApiProvider, tokenErrorHandlerProvider));
    this.myAccountApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.myAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory
        .create(builder.repositoryModule, myAccountApiProvider, tokenErrorHandlerProvider));
    this.eventApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesEventApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.eventRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory
        .create(builder.repositoryModule, eventApiProvider, tokenErrorHandlerProvider));
    this.feedbackApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.feedbackRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory
        .create(builder.repositoryModule, feedbackApiProvider, tokenErrorHandlerProvider));
    this.chatApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesChatApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.chatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory
        .create(builder.repositoryModule, chatApiProvider, tokenErrorHandlerProvider));
    this.addonApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory
        .create(builder.serverApiModule, retrofitProvider));
    this.addonRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory
        .create(builder.repositoryModule, addonApiProvider, tokenErrorHandlerProvider));
    this.loginPopupConfigProvider = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
        .create(builder.loginPopupConfigModule, sharedPreferencesProvider));
    // Picasso is built from the application context and the shared HTTP client, and the image
    // downloader on the next line wraps that single Picasso instance.
    this.picassoProvider = DoubleCheck.provider(RestModule_ProvidePicasso$app_releaseFactory
        .create(builder.restModule, applicationContextProvider, okHttpClientProvider));
    this.imageDownloaderProvider = DoubleCheck.provider(RestModule_ProvideImageDownloader$app_releaseFactory
        .create(builder.restModule, picassoProvider));
    // The cart manager factory takes only its module, so building it does not touch preferences or
    // the network stack.
    this.productCartManagerProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory
        .create(builder.productCartManagerModule));
    // Built last, but only its inputs (preferences and Gson) must already be assigned.
    this.likesConterSharePrefStorageProvider = DoubleCheck
        .provider(LikesConterSharePrefStorage_Factory.create(sharedPreferencesProvider, gsonProvider));
  }

  /**
   * Delegates to injectBaseActivity; injecting the same activity again only re-assigns the same
   * cached instances.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Has an empty body, so the exception passed in is left unchanged.
   */
  @Override
  public void inject(RetrofitException retrofitException) {}

  /**
   * Returns the cached handler, the same object injected into BaseActivity,
   * FirebaseNotificationService and ChatService.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return notificationHandlerProvider.get();
  }

  /**
   * As with the other repository accessors, the first call builds the repository together with its
   * API, the Retrofit stack and the token handler; later calls return that instance.
   */
  @Override
  public FileRepository fileRepository() {
    return fileRepositoryProvider.get();
  }

  /**
   * Also the instance given to FirebaseNotificationService and UserLocationService.
   */
  @Override
  public AppConfigRepository appConfigRepository() {
    return appConfigRepositoryProvider.get();
  }

  @Override
  public MyAccountRepository myAccountRepository() {
    return myAccountRepositoryProvider.get();
  }

  /**
   * Delegates to injectFirebaseNotificationService and ignores its return value.
   */
  @Override
  public void inject(FirebaseNotificationService service) {
    injectFirebaseNotificationService(service);
  }

  /**
   * Delegates to injectUserLocationService.
   */
  @Override
  public void inject(UserLocationService service) {
    injectUserLocationService(service);
  }

  /**
   * Delegates to injectChatService.
   */
  @Override
  public void inject(ChatService service) {
    injectChatService(service);
  }

  /**
   * Sets 24 members in a fixed order, each from its provider; since get() builds on first demand,
   * the first activity injected pays the construction cost of most of the graph, and later
   * activities receive the same instances.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    BaseActivity_MembersInjector.injectCurrenciesManager(instance, currenciesManagerProvider.get());
    BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
    BaseActivity_MembersInjector.injectNotificationHandler(instance, notificationHandlerProvider.get());
    BaseActivity_MembersInjector.injectFeedRepository(instance, feedRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGalleryRepository(instance, galleryRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShopRepository(instance, shopRepositoryProvider.get());
    BaseActivity_MembersInjector.injectFileRepository(instance, fileRepositoryProvider.get());
    BaseActivity_MembersInjector.injectBookingRepository(instance, bookingRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    BaseActivity_MembersInjector.injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
    BaseActivity_MembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivity_MembersInjector.injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChatRepository(instance, chatRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAddonRepository(instance, addonRepositoryProvider.get());
    BaseActivity_MembersInjector.injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
    BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
    BaseActivity_MembersInjector.injectImageDownloader(instance, imageDownloaderProvider.get());
    BaseActivity_MembersInjector.injectProductCartManager(instance, productCartManagerProvider.get());
    BaseActivity_MembersInjector.injectAppConfigStorage(instance,appConfigStorageProvider.get());
    BaseActivity_MembersInjector.injectMenuConfigStorage(instance,menuConfigStorageProvider.get());
    BaseActivity_MembersInjector.injectAppIdStorage(instance, appIdStorageProvider.get());
    BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Gives the messaging service the same notification handler, preferences and app config
   * repository that activities hold.
   */
  private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
    FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, notificationHandlerProvider.get());
    FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    return instance;
  }

  /**
   * Needs only the app config repository, but if nothing has used it yet this builds the client,
   * Retrofit and token handler beneath it.
   */
  private UserLocationService injectUserLocationService(UserLocationService instance) {
    UserLocationService_MembersInjector.injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    return instance;
  }

  /**
   * ChatService receives the same account manager and notification handler as the activities.
   */
  private ChatService injectChatService(ChatService instance) {
    ChatService_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
    ChatService_MembersInjector.injectMNotificationHandler(instance, notificationHandlerProvider.get());
    return instance;
  }

  /**
   * build() fills any unset module with a default in place, so calling build() again on the same
   * builder reuses those module objects while each call still returns a new injector with its own
   * cached services.
   */
  public static final class Builder {

    /**
     * The only module without a default: it supplies the Application and Context, so build()
     * rejects a builder that lacks it.
     */
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private RestModule restModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private TokenErrorHandlerModule tokenErrorHandlerModule;

    private RepositoryModule repositoryModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private ProductCartManagerModule productCartManagerModule;

    private Builder() {}

    /**
     * Checks the required module first, fills every other missing module, then constructs the
     * injector, whose constructor wires the providers.
     */
    public Injector build() {
      // Example: DaggerInjector.builder().build() with no appModule call throws
      // IllegalStateException naming AppModule before any other module is defaulted.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Each remaining module is created with its no-argument constructor only when unset; a
      // module given through its setter is kept as is.
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (tokenErrorHandlerModule == null) {
        this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      // Passing the builder lets initialize read the now non-null module fields.
      return new DaggerInjector(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull, so a module field is null only
     * when its setter was never called, a case build() handles.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    @Deprecated
    public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
      Preconditions.checkNotNull(galleryLastPageStorageModule); return this;
    }

    /**
     * Required before build(); both the Application and the Context providers draw from this
     * module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    /**
     * Supplies all eleven repository providers, so a replacement changes how every repository is
     * built.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
      this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
      return this;
    }

    /**
     * One RestModule serves Gson, the cache, the HTTP client, Retrofit, Picasso and the image
     * downloader, so replacing it changes the whole network and image stack.
     */
    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    /**
     * Feeds every API provider, each of which is built on the shared Retrofit.
     */
    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    /**
     * Replacing this module changes the single SharedPreferences object read by the storage,
     * config and account providers.
     */
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }
  }
}
