/*
 * Holds the menu configuration passed to store and looks up its navigation items by id or by type.
 */
package com.ralvevex.app11508.component;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.model.settings.NavigationItem;
import com.ralvevex.app11508.model.settings.menu.MenuConfig;
import java.util.List;

public interface MenuConfigStorage {

    List<NavigationItem> getNavigationItems();

    MenuConfig getMenuConfig();

    boolean isValid();

    void store(MenuConfig menuConfig);

    String findNavigationItemTitleById(int itemId);

    /**
     * Can return null, so callers check the id first.
     */
    @Nullable
    Integer findNavigationItemId(NavigationItem.MenuType type);

    /**
     * MySettingsPresenter takes its screen title from the MY_SETTINGS item.
     */
    String findNavigationItemTitleByType(NavigationItem.MenuType type);

    void disposeCache();
}
