/*
 * Builds the network repositories, each from its matching API interface and a TokenErrorHandler
 * taken from the graph. @Singleton keeps one instance of each per component, so every injection
 * point reuses it. Only the gallery repository also takes SharedPreferences. Adding a repository
 * means adding a provider here that pairs its API with the handler.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences
import com.ralvevex.app11508.component.network.TokenErrorHandler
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
import com.ralvevex.app11508.component.network.api.ShopApi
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
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * Dagger matches providers by return type, not by method name, so two providers returning the
     * same repository type in one component would conflict.
     */
    @Provides
    @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    /**
     * Each parameter named api is resolved by its own type, so the shared name causes no
     * ambiguity.
     */
    @Provides
    @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler,
                                           sharedPreferences: SharedPreferences): GalleryRepository {
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    /**
     * Every provider calls its repository's constructor directly, so a change to that constructor
     * has to be mirrored here.
     */
    @Provides
    @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * The component caches the result, so the argument objects given on the first request stay
     * with this repository for the component's lifetime.
     */
    @Provides
    @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    /**
     * As with the others, nothing here is built eagerly; Dagger creates the repository on first
     * injection.
     */
    @Provides
    @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    /**
     * Like every repository in this module, it depends only on the API and the error handler, with
     * no state of its own set up here.
     */
    @Provides
    @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }
}
