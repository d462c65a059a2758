/*
 * Provides a singleton GalleryLastPageStorage that keeps one page number in SharedPreferences
 * under a single key.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {

            private val key: String = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences.edit()
                    .putInt(key, page)
                    .apply()
            }

            /**
             * Returns -1 when no page has been saved or after clearPage, so callers can tell
             * "nothing stored" apart from page 0.
             */
            override fun getPage(): Int {
                return sharedPreferences.getInt(key, -1)
            }

            /**
             * Removes the key rather than writing -1, but getPage reports -1 in both cases.
             */
            override fun clearPage() {
                sharedPreferences.edit()
                    .remove(key)
                    .apply()
            }
        }
    }
}
