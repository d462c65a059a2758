/*
 * Supplies a ShopApi to the dependency graph by handing a Retrofit instance to ServerApiModule.
 * The instance method get() pulls Retrofit from its provider on each call, while the static proxy
 * method takes a ready Retrofit; both reject a null result.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory implements Factory<ShopApi> {
    private final ServerApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServerApiModule_ProvidesShopApi$app_releaseFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ShopApi get() {
        // Nothing is cached here: each call fetches Retrofit again and calls the module again, and
        // a null from the module makes checkNotNull throw a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.providesShopApi$app_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
    }

    /**
     * Proxies {@link ServerApiModule#providesShopApi$app_release(Retrofit)}.
     */
    public static ShopApi proxyProvidesShopApi$app_release(ServerApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providesShopApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
