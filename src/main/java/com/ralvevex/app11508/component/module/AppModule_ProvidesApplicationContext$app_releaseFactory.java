/*
 * Supplies a Context to Dagger by asking the module's application context method on every get
 * call, with no other dependencies. Preconditions.checkNotNull turns a null from the module into a
 * NullPointerException with the message shown. create makes a factory for a module, and the static
 * proxy calls the method on a given instance.
 */
package com.ralvevex.app11508.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The returned object is whatever the module hands back; this factory keeps no copy between
    // calls.
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  /** Proxies {@link AppModule#providesApplicationContext$app_release()}. */
  public static Context proxyProvidesApplicationContext$app_release(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
