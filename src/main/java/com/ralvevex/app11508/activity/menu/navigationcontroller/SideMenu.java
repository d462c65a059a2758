/*
 * Reads and sets whether the side menu is open.
 */
package com.ralvevex.app11508.activity.menu.navigationcontroller;

public interface SideMenu {
    boolean isMenuOpen();

    void setMenuOpen(boolean value);
}
