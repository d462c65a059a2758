/*
 * Turns each backend API interface into a singleton implementation by calling Retrofit.create on
 * the one shared Retrofit instance. Every API therefore uses the same base URL, Gson converter,
 * coroutine call adapter and OkHttpClient. As a result, all their calls pass through the same
 * header and 401 interceptors. A new API is added by writing another provider here in the same
 * form.
 */
package com.ralvevex.app11508.component.module

import com.ralvevex.app11508.component.network.api.AddonApi
import com.ralvevex.app11508.component.network.api.AppConfigApi
import com.ralvevex.app11508.component.network.api.BookingApi
import com.ralvevex.app11508.component.network.api.ChatApi
import com.ralvevex.app11508.component.network.api.EventApi
import com.ralvevex.app11508.component.network.api.FeedApi
import com.ralvevex.app11508.component.network.api.FeedbackApi
import com.ralvevex.app11508.component.network.api.FileApi
import com.ralvevex.app11508.component.network.api.GalleryApi
import com.ralvevex.app11508.component.network.api.MyAccountApi
import com.ralvevex.app11508.component.network.api.RefreshTokenApi
import com.ralvevex.app11508.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {
    @Provides
    @Singleton
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi = retrofit.create(FeedApi::class.java)

    @Provides
    @Singleton
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi = retrofit.create(AddonApi::class.java)

    @Provides
    @Singleton
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi = retrofit.create(AppConfigApi::class.java)

    @Provides
    @Singleton
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi = retrofit.create(BookingApi::class.java)

    @Provides
    @Singleton
    internal fun providesChatApi(retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)

    @Provides
    @Singleton
    internal fun providesEventApi(retrofit: Retrofit): EventApi = retrofit.create(EventApi::class.java)

    @Provides
    @Singleton
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi = retrofit.create(FeedbackApi::class.java)

    @Provides
    @Singleton
    internal fun providesFileApi(retrofit: Retrofit): FileApi = retrofit.create(FileApi::class.java)

    @Provides
    @Singleton
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi = retrofit.create(GalleryApi::class.java)

    @Provides
    @Singleton
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi = retrofit.create(MyAccountApi::class.java)

    @Provides
    @Singleton
    internal fun providesShopApi(retrofit: Retrofit): ShopApi = retrofit.create(ShopApi::class.java)

    /**
     * RefreshTokenApi comes from the same Retrofit as the other APIs and is handed to
     * TokenErrorHandler by TokenErrorHandlerModule. Refresh calls therefore also pass through the
     * interceptors, including the one that posts the 401 event.
     */
    @Provides
    @Singleton
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi = retrofit.create(RefreshTokenApi::class.java)

}
