/*
 * Supplies GalleryLastPageStorage instances to Dagger. On each get call it resolves
 * SharedPreferences from its provider and passes it to the module's provides method.
 * Preconditions.checkNotNull checks the result, so a null from the module throws a
 * NullPointerException with the message shown. create builds the factory from a module and a
 * provider, and the static proxy calls the module with a ready SharedPreferences.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryLastPageStorage get() {
    // The provider is resolved first, so an error while obtaining SharedPreferences surfaces
    // before the module method runs.
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link GalleryLastPageStorageModule#provideGalleryLastPageStorage(SharedPreferences)}. */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(
      GalleryLastPageStorageModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideGalleryLastPageStorage(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
