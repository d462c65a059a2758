/*
 * Supplies one ProductCartManager per component, created with no arguments and shared by every
 * consumer.
 */
package com.ralvevex.app11508.component.module

import com.ralvevex.app11508.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager {
        return ProductCartManager()
    }
}
