/*
 * Provides the menu storage, which keeps the menu config and its navigation items as Gson JSON
 * strings in SharedPreferences. It caches the decoded values in two resettable lazy properties.
 * Reads go through those caches. store() writes both keys and then clears the caches, and
 * disposeCache() only clears them. The next read decodes fresh data from preferences.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.menu.MenuConfig
import com.ralvevex.app11508.util.ListParameterizedType
import com.ralvevex.app11508.util.ResettableLazyManager
import com.ralvevex.app11508.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson): MenuConfigStorage {
        return object : MenuConfigStorage {

            /**
             * Both lazy properties share this manager, so one reset() clears both caches together.
             */
            private val resettableLazyManager = ResettableLazyManager()

            /**
             * Renaming the Kotlin getter keeps it from clashing on the JVM with the
             * getMenuConfig() override below, which would otherwise have the same signature.
             */
            @get:JvmName("menuConfigProperty")
            val menuConfig: MenuConfig by resettableLazy(resettableLazyManager) {
                // Gson returns null for a null JSON string, so reading menuConfig before anything
                // was stored makes !! throw NullPointerException.
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java )!!
            }

            @get:JvmName("navigationItemsProperty")
            val navigationItems: List<NavigationItem> by resettableLazy(resettableLazyManager) {
                // The decoded list is copied into a fresh ArrayList, and that copy is what the
                // cache and getNavigationItems() hand out.
                ArrayList<NavigationItem>().apply {
                    addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
                }
            }

            // MenuConfigStorage is a Java interface: its getters return the cached values above.
            override fun getMenuConfig() = menuConfig

            override fun getNavigationItems() = navigationItems

            /**
             * This reads the config straight from preferences instead of the cached property, so a
             * missing entry yields false rather than the exception menuConfig would throw.
             */
            override fun isValid(): Boolean {
                return restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null
                        && navigationItems.isNotEmpty()
            }

            /**
             * The config and its navigation items are written under separate keys. apply() updates
             * the in-memory preferences at once, so resetting afterwards makes the next read
             * decode the new values.
             */
            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)

                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * This throws NoSuchElementException when no item has the type, and with duplicates
             * the first item in stored order wins. The id lookup below behaves the same way.
             */
            override fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String {
                return navigationItems.first { it.type == type }.name
            }

            override fun findNavigationItemTitleById(itemId: Int): String {
                return navigationItems.first { it.itemId == itemId }.name
            }

            /**
             * Unlike the title lookups, this returns null when no item matches.
             */
            override fun findNavigationItemId(type: NavigationItem.MenuType): Int? {
                return navigationItems.firstOrNull { it.type == type }?.itemId
            }

            private fun storeJsonObject(src: Any?, key: String) {
                val json = gson.toJson(src)
                sharedPreferences.edit().putString(key, json).apply()
            }

            /**
             * A missing key gives a null string, and Gson then returns null.
             */
            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                val json = sharedPreferences.getString(key, null)
                return gson.fromJson(json, classOfT)
            }

            /**
             * ListParameterizedType tells Gson to build a List of the given element class rather
             * than of untyped objects.
             */
            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                val json = sharedPreferences.getString(key, "")
                return gson.fromJson(json, ListParameterizedType(classOfT))
            }
        }
    }

    companion object {

        /**
         * store() writes both keys, and the cached properties read them back.
         */
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }
}
