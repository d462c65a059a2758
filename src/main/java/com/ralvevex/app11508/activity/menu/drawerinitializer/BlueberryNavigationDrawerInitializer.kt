/*
 * Builds the sliding side menu for an activity that also implements MenuController, and returns
 * the state object used to update it later. It locks the standard start drawer closed, then sets
 * up the navigation RecyclerView with the menu template's decorations and icons. The item list
 * comes from the stored navigation config, with an optional back-to-admin entry first. It then
 * wires the hide, settings and logout views. The returned state has its profile refresh applied
 * once before it is handed back.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav

import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The activity must implement MenuController; otherwise this cast throws
        // ClassCastException.
        return initNavigationDrawer(activity, activity as MenuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController, animDrawerLayout: AnimationSpeedDrawerLayout, slidingRootNav: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val menuTemplate = menuController.getMenuTemplate()
        // Swiping cannot open the start drawer; the hide icon and logout below close the menu
        // through slidingRootNav instead.
        animDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        animDrawerLayout.resetAnimationDuration()
        val navigationRecyclerView = activity.findViewById<RecyclerView>(R.id.navigation_recycler)
        navigationRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        navigationRecyclerView.layoutManager = layoutManager
        // Matches the scrollbar side to the layout direction, so it is on the right for RTL and on
        // the left otherwise.
        navigationRecyclerView.verticalScrollbarPosition = getScrollBarPosition(activity)
        menuTemplate.getItemDecorations(activity).forEach { itemDecoration -> navigationRecyclerView.addItemDecoration(itemDecoration) }
        // Icons indexed by NavigationItem.MenuType ordinal
        val drawableResIds = arrayOf<Int?>(
                menuTemplate.getDrawerFeedIcon(),
                menuTemplate.getDrawerShopIcon(), menuTemplate.getDrawerMyProfileIcon(),
                menuTemplate.getDrawerAboutIcon(), menuTemplate.getDrawerGalleryIcon(),
                menuTemplate.getDrawerChatIcon(), menuTemplate.getDrawerMySettingsIcon(),
                menuTemplate.getDrawerBookingIcon(), menuTemplate.getDrawerEventIcon(),
                menuTemplate.getDrawerTourIcon(), menuTemplate.getDrawerAddonIcon()
        )
        val drawerItems = ArrayList<DrawerItem>()
        // The back-to-admin entry is added only when an app id is stored, and it always comes
        // first; its null type and -1 values mark it as having no navigation item.
        if (menuController.getAppIdStorage().isStored()) {
            drawerItems.add(DrawerItem(
                    menuTemplate.getDrawerBackToAdminIcon(), activity.getString(R.string.BACK_TO_ADMIN),
                    null, -1, -1,
                    Runnable {
                        // Disposes the cache before finishing so nothing cached outlives this
                        // activity.
                        menuController.disposeCache()
                        activity.finish()
                    })
            )
        }
        menuController.getMenuConfigStorage().navigationItems.forEach {
            val menuItem = it
            // Settings is left out of the list because the separate settings_container row below
            // opens it.
            if (menuItem.menuType != NavigationItem.MenuType.MY_SETTINGS) {
                // The icon is picked by enum ordinal, so every MenuType ordinal must be below the
                // array size of 11. Each item gets the unread counter value that is read at build
                // time.
                drawerItems.add(DrawerItem(drawableResIds[menuItem.menuType.ordinal], menuItem.title, menuItem.menuType, menuItem.id,
                        menuController.getUnreadMessagesConfig().getUnreadCounter(),
                        menuController.getNavigationController().getDrawerRunnables(menuItem.menuType, menuItem.id, true)))
            }
        }

        val drawerAdapter = DrawerAdapter(drawerItems, menuController)
        navigationRecyclerView.adapter = drawerAdapter

        activity.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener {
            slidingRootNav.closeMenu()
        }

        val settingsContainer = activity.findViewById<LinearLayout>(R.id.settings_container)
        val navigationMenuItemId = menuController.getMenuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // With no MY_SETTINGS item configured, the settings row is removed from layout entirely.
        if (navigationMenuItemId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.getNavigationController().getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, navigationMenuItemId, true).run()
            }
        }

        val logOutContainer = activity.findViewById<LinearLayout>(R.id.logout_container)
        // The menu closes first, then the user is logged out and sent to the home page, in that
        // order.
        logOutContainer.setOnClickListener {
            Timber.d("onLogoutClick")
            slidingRootNav.closeMenu()
            menuController.getNavigationController().goLogOut()
            menuController.getNavigationController().goHomePage()
        }

        return BlueberryNavigationDrawerState(drawerAdapter, logOutContainer, menuController).also {
            // Runs once here so the logout row's visibility matches the account state as soon as
            // the menu is built.
            it.refreshUserProfile()
        }
    }

    /**
     * For example, an RTL configuration returns SCROLLBAR_POSITION_RIGHT, and LTR returns
     * SCROLLBAR_POSITION_LEFT.
     */
    private fun getScrollBarPosition(activity: Activity): Int {
        val res = activity.resources
        val conf = res.configuration
        val layoutDirection = conf.layoutDirection
        val scrollBarPosition: Int
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            scrollBarPosition = View.SCROLLBAR_POSITION_RIGHT
        } else {
            scrollBarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return scrollBarPosition
    }
}
