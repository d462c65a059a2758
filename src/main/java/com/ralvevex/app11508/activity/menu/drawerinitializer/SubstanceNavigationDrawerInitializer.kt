/*
 * Builds the substance-style navigation drawer for a menu activity. It paints the drawer with the
 * brand gradient and stretches it to full width. It scales the content view as the drawer slides,
 * inflates the drawer layout, and wires the profile header, the navigation list and the hide,
 * settings and log-out controls. Navigation items from the menu config storage become DrawerItem
 * rows whose runnables come from the navigation controller. The returned
 * SubstanceNavigationDrawerState holds the adapter, profile view and log-out view, and is already
 * refreshed against the stored account.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.brandgradient.colors
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app11508.view.substance.SubstanceDrawerUserProfileView

import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    fun init(activity: Activity,
             drawer: AnimationSpeedDrawerLayout,
             drawerContainer: LinearLayout,
             fragmentContainer: View): BaseNavigationDrawerState {
        // The activity must also implement MenuController, or this cast throws ClassCastException.
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity,
                     menuController: MenuController,
                     drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout,
                     fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")
        val resources = drawerContainer.resources

        drawerContainer.background = GradientDrawable(LEFT_RIGHT, menuController.brandGradient.colors())

        val lp = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        lp.width = MATCH_PARENT
        // A negative start margin of 64dp shifts the full-width container toward the start edge.
        lp.setMarginStart(-dp2px(resources, 64f))
        drawerContainer.layoutParams = lp

        val scaleMax = 1f
        val scaleMin = 1.03f
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Interpolates linearly from 1 at slideOffset 0 to 1.03 at slideOffset 1, so at
                // 0.5 the content is scaled to 1.015.
                val value = scaleMax - (scaleMax - scaleMin) * slideOffset
                fragmentContainer.scaleX = value
                fragmentContainer.scaleY = value
                // Runs on every slide event, so the keyboard is dismissed as soon as the drawer
                // starts to move.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()

        // With attachToRoot true, inflate returns drawerContainer itself, so the lookups below
        // search the inflated drawer content.
        val view = LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)

        val userProfile = view.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        // When the profile is unavailable, the view keeps its layout visibility and gets no
        // controller or click handler, but it is still passed to the state object.
        if (menuController.menuConfigStorage.menuConfig.isProfileAvailable) {
            userProfile.visibility = View.VISIBLE
            userProfile.setMenuController(menuController)
            userProfile.setOnClickListener {
                // The !! throws if the config has no MY_ACCOUNT item while the profile is
                // available.
                menuController.navigationController
                        .getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT, menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!, true)
                        .run()
            }
        }

        val logOut = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOut.setOnClickListener {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
        }

        val navigationRecycler: RecyclerView = view.findViewById(R.id.navigation_recycler)
        navigationRecycler.setHasFixedSize(true)
        navigationRecycler.layoutManager = LinearLayoutManager(activity)

        val items = ArrayList<DrawerItem>()
        val navigationItems = menuController.menuConfigStorage.navigationItems

        val menuTemplate = menuController.menuTemplate
        // Indexed by MenuType ordinal below, so this order must match the enum's declaration
        // order, and a type with ordinal 11 or higher throws ArrayIndexOutOfBoundsException.
        val menuIcons = arrayOf(menuTemplate.drawerFeedIcon, menuTemplate.drawerShopIcon,
                menuTemplate.drawerMyProfileIcon, menuTemplate.drawerAboutIcon, menuTemplate.drawerGalleryIcon,
                menuTemplate.drawerChatIcon, menuTemplate.drawerMySettingsIcon, menuTemplate.drawerBookingIcon,
                menuTemplate.drawerEventIcon, menuTemplate.drawerTourIcon, menuTemplate.drawerAddonIcon)

        // With a stored app id, a back-to-admin row goes first. It has a null menu type and -1 for
        // id and counter, and it clears the cache and finishes the activity instead of navigating.
        if (menuController.appIdStorage.isStored) {
            val drawerItem = menuTemplate.drawerBackToAdminIcon
            items.add(DrawerItem(drawerItem, resources.getString(R.string.BACK_TO_ADMIN), null, -1, -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            }))
        }

        for ((menuType, name, id) in navigationItems) {
            // Settings and account are reached through the settings button and the profile header,
            // so they are kept out of the list.
            if (menuType != NavigationItem.MenuType.MY_SETTINGS && menuType != NavigationItem.MenuType.MY_ACCOUNT) {
                val menuIcon = menuIcons[menuType.ordinal]
                // Every row gets the same unread counter, read at build time.
                val counter = menuController.unreadMessagesConfig.unreadCounter
                val runnable = menuController.navigationController.getDrawerRunnables(menuType, id, true)
                items.add(DrawerItem(menuIcon, name, menuType, id, counter, runnable))
            }
        }

        val adapter = DrawerAdapter(items, menuController)
        navigationRecycler.adapter = adapter

        val modernDrawerHide: ImageView = drawerContainer.findViewById(R.id.drawer_hide_icon)
        modernDrawerHide.setOnClickListener { drawer.closeDrawer(GravityCompat.START) }

        val settingsLayout = activity.findViewById<FrameLayout>(R.id.settings_button)
        val settingsMenuItemId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // Without a MY_SETTINGS item, the button is removed from the layout.
        if (settingsMenuItemId == null) {
            settingsLayout.visibility = View.GONE
        } else {
            settingsLayout.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.navigationController
                        .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsMenuItemId, true)
                        .run()
            }
        }

        val logOutLayout = activity.findViewById<FrameLayout>(R.id.log_out_button)
        logOutLayout.setOnClickListener {
            Timber.d("onLogoutClick")
            drawer.closeDrawer(GravityCompat.START)
            menuController.navigationController.goLogOut()
            menuController.navigationController.goHomePage()
        }

        val result = SubstanceNavigationDrawerState(adapter, userProfile, logOut, menuController)
        // Refreshed once here so the header and log-out visibility match the stored account before
        // the drawer is first shown.
        result.refreshUserProfile()
        return result
    }
}
