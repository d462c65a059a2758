/*
 * Builds the violet navigation drawer inside drawerContainer and wires its buttons, item list and
 * slide animation. The init block inflates the layout, casts the activity to MenuController and
 * its menu template to VioletMenuTemplate, and finds the views. It then runs the setup steps,
 * which read those fields. Navigation items from menuConfigStorage become DrawerItems shown by a
 * DrawerAdapter, and each item's click runs a runnable from navigationController. Slide events
 * feed an AnimationController that shares the list's LinearLayoutManager, and prepareState hands
 * out a state object bound to the logout button.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.DrawerItem
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.NavigationItem.MenuType.*
import com.ralvevex.app11508.model.template.violet.VioletMenuTemplate
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.util.extension.android.inflateAndAttach
import com.ralvevex.app11508.util.extension.android.isRtl
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.animation.BendDirection
import com.ralvevex.app11508.view.animation.WaveBackgroundView
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout
import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {
    internal val menuController: MenuController
    private val template: VioletMenuTemplate

    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController

    init {
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        // The activity must implement MenuController, and its menuTemplate must be a
        // VioletMenuTemplate; otherwise these casts throw during construction.
        menuController = activity as MenuController
        template = menuController.menuTemplate as VioletMenuTemplate
        hideDrawerBtn = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        logoutBtn = drawerContainer.findViewById<View>(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById<TextView>(R.id.settingsButton)
        linearLayoutManager = LinearLayoutManager(activity)
        val animatedViewList = listOf(logoutBtn, settingsBtn)
        val waveBackgroundView = drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground)
        // The same linearLayoutManager is later given to the navigation RecyclerView, so the
        // animation controller works on the list's own layout.
        animationController = AnimationController(linearLayoutManager, animatedViewList, waveBackgroundView, activity.isRtl)

        // These calls must come after every field above is assigned, since they read
        // hideDrawerBtn, logoutBtn, linearLayoutManager and animationController.
        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)
        drawerContainer.findViewById<View>(R.id.articlesIcon).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses the first configured navigation item of the given type; if the items are null or none
     * matches, the button is hidden and gets no click listener.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val navigationItem = menuController.menuConfigStorage.navigationItems?.find { it.type == menuType }
        navigationItem?.let { item ->
            button.setOnClickListener {
                menuController.run {
                    navigationController.getDrawerRunnables(
                        item.type, item.itemId, true
                    ).run()
                }
            }
        } ?: button.setVisible(false)
    }

    /**
     * The state gets a null adapter, and refreshUserProfile runs at once so the logout button's
     * visibility matches the account from the start.
     */
    fun prepareState(): VioletNavigationDrawerState {
        return VioletNavigationDrawerState(null, logoutBtn, menuController).apply { refreshUserProfile() }
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(Gravity.START) }
        logoutBtn.setOnClickListener {
            // The drawer starts closing before log-out and the home page are requested, in that
            // order.
            drawer.closeDrawer(Gravity.START)
            menuController.navigationController.run {
                goLogOut()
                goHomePage()
            }
        }
    }

    private fun setupDrawerItems() {
        val navigationItemList = menuController.menuConfigStorage.navigationItems.orEmpty()

        // MY_SETTINGS is reached through settingsBtn, so it is kept out of the list to avoid
        // showing it twice.
        val blackList = setOf(MY_SETTINGS)
        val drawerItemList = mutableListOf<DrawerItem>()

        // "back to admin" menu
        if (menuController.appIdStorage.isStored()) {
            // This entry has no menu type and -1 as its item id and counter; its runnable clears
            // the cache and finishes the activity. Added first, it always heads the list when an
            // app id is stored.
            val drawerItem = DrawerItem(template.drawerBackToAdminIcon,
                    drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                    null, -1, -1, Runnable { menuController.disposeCache(); activity.finish() })
            drawerItemList.add(drawerItem)
        }

        // actual menu
        val itemsForCurrentTemplate = navigationItemList.filterNotTo(mutableListOf()) { it.type in blackList }
        // Config order is kept, and every item takes the unread counter value read at this moment
        // rather than a live value.
        val drawerItems = itemsForCurrentTemplate.mapTo(mutableListOf()) {
            DrawerItem(
                    getDrawerIcon(it.type),
                    it.name,
                    it.type,
                    it.itemId,
                    menuController.unreadMessagesConfig.unreadCounter,
                    menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true)
            )
        }

        drawerItemList.addAll(drawerItems)

        drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = DrawerAdapter(drawerItemList, menuController)
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                animationController.run {
                    // A slide that starts from an open drawer bends toward START, and one from a
                    // closed drawer bends toward END.
                    bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                    drawerOffset = slideOffset
                }
                Timber.d("current offset- $slideOffset")
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Pins the offset to exactly 1 when fully open, since the last slide callback may
                // report a value just under it.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        drawerContainer.apply {
            (layoutParams as AnimationSpeedDrawerLayout.LayoutParams).apply {
                width = MATCH_PARENT
                // The container spans the full width but is pulled 64dp past its start edge.
                marginStart = -dp2px(resources, 64f)
                // Inside this block `this` is the LayoutParams; assigning it back to the
                // container's layoutParams makes the view apply the edited width and margin.
                layoutParams = this
            }
        }
        drawer.setAnimationDuration(400)
    }

    @DrawableRes
    private fun getDrawerIcon(type: NavigationItem.MenuType): Int {
        // TOURS and ADDONS both map to the addon icon. The `when` covers every MenuType, so adding
        // an enum value breaks compilation until it gets an icon here.
        return when (type) {
            FEED -> template.drawerFeedIcon
            SHOP -> template.drawerShopIcon
            MY_ACCOUNT -> template.drawerMyProfileIcon
            ABOUT -> template.drawerAboutIcon
            GALLERY -> template.drawerGalleryIcon
            CHAT -> template.drawerChatIcon
            MY_SETTINGS -> template.drawerMySettingsIcon
            BOOKING -> template.drawerBookingIcon
            EVENTS -> template.drawerEventIcon
            TOURS -> template.drawerAddonIcon
            ADDONS -> template.drawerAddonIcon
        }
    }
}
