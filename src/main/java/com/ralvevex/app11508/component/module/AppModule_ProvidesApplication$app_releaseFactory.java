/*
 * Supplies the Application to Dagger by asking the module for it on every get call; this factory
 * needs no providers. Preconditions.checkNotNull turns a null from the module into a
 * NullPointerException with the message shown. create and the static proxy reach the same module
 * method.
 */
package com.ralvevex.app11508.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Any caching of the Application happens in the module, not here.
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  /** Proxies {@link AppModule#providesApplication$app_release()}. */
  public static Application proxyProvidesApplication$app_release(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
