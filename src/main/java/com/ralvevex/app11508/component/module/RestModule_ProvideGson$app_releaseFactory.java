/*
 * Supplies a Gson instance to the dependency graph by calling RestModule's provider method, which
 * takes no dependencies. get() and the static proxy both insist on a non-null result.
 */
package com.ralvevex.app11508.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each call asks the module again. A null return throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  /** Proxies {@link RestModule#provideGson$app_release()}. */
  public static Gson proxyProvideGson$app_release(RestModule instance) {
    return Preconditions.checkNotNull(instance.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
