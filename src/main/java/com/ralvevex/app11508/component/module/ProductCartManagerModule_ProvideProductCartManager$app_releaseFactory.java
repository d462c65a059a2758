/*
 * Supplies ProductCartManager instances to the dependency graph by calling
 * ProductCartManagerModule, and refuses a null from the module. The module is fixed at
 * construction. get() and the static proxy apply the same non-null check.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // Calls the module again on every get(). Nothing is cached here, so whether callers share one
    // instance depends on the module.
    return Preconditions.checkNotNull(module.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  public static ProductCartManager proxyProvideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(instance.provideProductCartManager$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
