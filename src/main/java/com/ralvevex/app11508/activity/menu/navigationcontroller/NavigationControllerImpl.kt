/*
 * Routes every screen change of the menu activity. The public go* methods and the drawer runnables
 * build a fragment through the controller's templates and pass it to one of three private replace
 * helpers. Each helper closes the side menu, skips the change when a same-tagged fragment is
 * already visible, and commits a replace into R.id.container. Drawer picks that go on the back
 * stack are parked in pendingFragmentRunnable and committed only when onMenuClosed runs.
 * Back-stack changes feed updateMenuState, which switches the drawer toggle for the fragment now
 * in the container. Notification intents are decoded by handleNotificationIntent, and back presses
 * walk menu, fragment and back stack in that order.
 */
package com.ralvevex.app11508.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import android.transition.Fade
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app11508.activity.FullscreenImageActivity
import com.ralvevex.app11508.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.activity.menu.NavigationController
import com.ralvevex.app11508.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app11508.activity.menu.actionbarcontroller.BaseActionBarController.OnMenuClosedListener
import com.ralvevex.app11508.flow.about.policies.PoliciesActivity
import com.ralvevex.app11508.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app11508.fragment.account.MyAccountFragment
import com.ralvevex.app11508.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app11508.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app11508.fragment.addon.BaseAddonFragment
import com.ralvevex.app11508.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app11508.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app11508.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app11508.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app11508.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app11508.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app11508.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app11508.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11508.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app11508.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11508.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app11508.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app11508.fragment.events.list.BaseEventsFragment
import com.ralvevex.app11508.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app11508.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app11508.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11508.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app11508.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app11508.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app11508.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app11508.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app11508.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11508.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app11508.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app11508.fragment.shop.WebPaymentFragment
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11508.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11508.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app11508.model.account.usermodel.User
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import com.ralvevex.app11508.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app11508.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app11508.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.settings.NavigationItem.MenuType
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.clearCookies
import com.ralvevex.app11508.util.compareTag
import com.ralvevex.app11508.util.listener.OnBackPressListener
import com.ralvevex.app11508.view.dialog.RateDialogHelper
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Takes the host activity, the side menu whose isMenuOpen flag it clears before navigating, and a
 * factory that builds the action bar controller once a toolbar exists. It implements the
 * back-stack listener and the menu-closed listener itself, so both callbacks land in this class.
 */
class NavigationControllerImpl(
    val activity: MenuActivity,
    private val sideMenu: SideMenu,
    private val createActionBarController: (Toolbar, OnMenuClosedListener) -> BaseActionBarController
) : NavigationController, FragmentManager.OnBackStackChangedListener, OnMenuClosedListener {

    /**
     * Shared-element transition inflated once in init and reused by every transition-based
     * replace; the same instance is assigned to many fragments.
     */
    private val fragmentTransition: Transition
    /**
     * Return-direction counterpart, used only by the gallery pager route, for both the outgoing
     * and the incoming fragment.
     */
    private val fragmentBackTransition: Transition
    /**
     * The activity itself seen as MenuController; it supplies the templates, config, account
     * manager and popup service.
     */
    private val menuController: MenuController
    private val fragmentManager: FragmentManager
    /**
     * Null until initActionBar runs; every use goes through ?., so drawer toggling is silently
     * skipped before then.
     */
    private var actionBarController: BaseActionBarController? = null
    /**
     * Holds at most one deferred drawer navigation. A second drawer pick before the menu closes
     * overwrites the first, and onMenuClosed clears it after running it.
     */
    private var pendingFragmentRunnable: Runnable? = null
    /**
     * Set only by replaceFragment, and only once its existence check has passed; the transition
     * helpers do not assign it. Read only by the gallery route to give the outgoing screen its
     * exit transitions.
     */
    private var currentFragment: Fragment? = null

    init {
        fragmentTransition = TransitionInflater.from(activity)
            .inflateTransition(R.transition.image_shared_element_transition)
        fragmentBackTransition = TransitionInflater.from(activity)
            .inflateTransition(R.transition.image_shared_element_back_transition)
        // Precondition: MenuActivity must implement MenuController, otherwise this cast throws
        // ClassCastException during construction.
        menuController = activity as MenuController
        fragmentManager = activity.supportFragmentManager
        // From here on, every push or pop on the back stack calls onBackStackChanged, which
        // refreshes the drawer toggle.
        fragmentManager.addOnBackStackChangedListener(this)
        // Popups from the stored app config are handed to the popup service before any drawer
        // runnable can call runPopupIfNeed.
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    /**
     * Sets the toolbar as the support action bar first, then builds the controller with this class
     * as its menu-closed listener. Until this runs, updateMenuState cannot turn the drawer on or
     * off.
     */
    fun initActionBar(toolbar: Toolbar) {
        activity.setSupportActionBar(toolbar)
        actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * Posts a side-menu refresh for an incoming chat message. The event is not posted while a chat
     * history, chat search or chat room screen is in the container.
     */
    fun onChatMessageReceived() {
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is BaseChatHistoryFragment || fragment is BaseChatSearchFragment ||
            fragment is BaseChatRoomFragment
        ) {
            // do nothing
            return
        }
        EventBus.getDefault().post(UpdateMenuAdapterEvent())
    }

    /**
     * Acts only while a chat room is the container fragment. A non-null conversationId is removed
     * from the unread set, and the menu refresh is posted even when the id is null.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is BaseChatRoomFragment) {
            conversationId?.let {
                menuController.unreadMessagesConfig.removeUnreadChat(it)
            }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled leave the toggle in whatever state the
     * previous screen set.
     */
    fun updateMenuState() {
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (fragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            // Runs only in the implementing case, so the options menu is rebuilt for the new
            // screen.
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Builds, but does not run, the navigation for one drawer item. Each branch opens its screen
     * through openDrawerFragment and then asks the popup service about that menu type. When
     * addToBackStack is true, the fragment is only committed later in onMenuClosed, so the popup
     * request runs before the screen appears. itemId is used only by ADDONS.
     */
    override fun getDrawerRunnables(
        type: MenuType,
        itemId: Int,
        addToBackStack: Boolean
    ): Runnable {
        return when (type) {
            MenuType.FEED -> Runnable {
                openDrawerFragment(
                    menuController.feedTemplate.createFeedFragment(),
                    addToBackStack,
                    BaseNewsFeedFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.SHOP -> Runnable {
                openDrawerFragment(
                    menuController.shopTemplate.createCategoriesFragment(),
                    addToBackStack, BaseShopCategoriesFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_ACCOUNT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createMyProfileFragment(),
                    addToBackStack,
                    BaseMyProfileFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ABOUT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createAboutUsFragment(menuController.appId),
                    addToBackStack,
                    BaseAboutUsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            // The albums-only setting picks the root screen: the album list, or else the file list
            // with a null album.
            MenuType.GALLERY -> Runnable {
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown()) {
                    openDrawerFragment(
                        menuController.galleryTemplate.createGalleryAlbumsFragment(),
                        addToBackStack,
                        BaseGalleryAlbumsFragment.TAG
                    )
                } else {
                    openDrawerFragment(
                        menuController.galleryTemplate.createGalleryFilesFragment(null),
                        addToBackStack,
                        BaseGalleryFilesFragment.TAG
                    )
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.CHAT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createChatHistoryFragment(),
                    addToBackStack,
                    BaseChatHistoryFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_SETTINGS -> Runnable {
                openDrawerFragment(
                    MySettingsFragment.newInstance(),
                    addToBackStack,
                    MySettingsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.EVENTS -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createEventsFragment(),
                    addToBackStack,
                    BaseEventsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.BOOKING -> Runnable {
                openDrawerFragment(
                    menuController.bookingTemplate.createCategoryFragment(),
                    addToBackStack,
                    BaseBookingCategoryFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ADDONS -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createAddonFragment(itemId),
                    addToBackStack,
                    BaseAddonFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            // TOURS has no screen here. The exception is thrown while building the runnable, not
            // later when it would run.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
        }
    }

    /**
     * Works in two modes. With addToBackStack, the replace is parked, the menu is closed, and
     * onMenuClosed commits it afterwards. Without it, the fragment replaces the container at once,
     * outside the back stack and with no visible-tag check, because checkIfExist receives the same
     * false value.
     */
    private fun openDrawerFragment(
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String
    ) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, addToBackStack) }
            // Clearing the flag closes the menu; the parked runnable then waits for the
            // menu-closed callback.
            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    /**
     * Used by notification type 7. Unlike the drawer route, it always pushes a back-stack entry.
     * The popup check still runs when the feed is already visible and the replace is skipped.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        replaceFragment(menuController.feedTemplate.createFeedFragment(), true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(MenuType.FEED)
    }

    /**
     * Target of notification types 0 to 3. The profile is created with page argument 1 but pushed
     * under the plain profile tag, so the call is skipped while any profile page is visible.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        // opens the profile on its purchases page
        replaceFragment(
            menuController.mainTemplate.createMyProfileFragment(1),
            true,
            BaseMyProfileFragment.TAG,
            true
        )
    }

    /**
     * Target of notification types 4, 5, 6 and 8. It uses page argument 2 and the same shared
     * profile tag as goMyPurchases.
     */
    private fun goMyBookings() {
        Timber.d("goMyBookings")
        // opens the profile on its bookings page
        replaceFragment(
            menuController.mainTemplate.createMyProfileFragment(2),
            true,
            BaseMyProfileFragment.TAG,
            true
        )
    }

    /**
     * Pushes the cart; the call is skipped when a cart fragment is already visible.
     */
    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * Reads the type extra written by createNotificationExtras; a missing key yields -1 and hands
     * the intent to action-based handling. For example, extras from createNotificationExtras(5,
     * data, id) route to goMyBookings and type 7 routes to goFeed. An unlisted type such as 9 is
     * ignored. A null intent, or one without extras, does nothing.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }
        val bundle = intent.extras!!
        val typeExtra = bundle.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        // NOTIFICATION_DATA and NOTIFICATION_ID are only logged; no branch below reads them.
        Timber.d(
            "handleNotificationIntent, type=" + typeExtra +
                    ", data=" + bundle.getString(NOTIFICATION_DATA)
                    + ", id=" + bundle.getString(NOTIFICATION_ID)
        )
        when (typeExtra) {
            0,
            1,
            2,
            3 -> goMyPurchases()

            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)

            4,
            5,
            6,
            8 -> goMyBookings()

            7 -> goFeed()

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Only the chat-opened action is handled. Precondition: such intents carry a ChatMessage
     * parcelable under CHAT_MESSAGE_EXTRA, because a missing extra makes the non-null cast throw.
     * fromMessage turns the message into a conversation, which opens as an existing chat room.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                goExistedChatRoom(fromMessage(intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage))
            }
            else -> Timber.v("handleNotificationIntent, action " + intent.action)
        }
    }

    /**
     * If the container fragment's tag matches one of the listed screens, that entry is popped
     * first, and then goLoginSignIn shows the login or sign-in form. A fragment without a tag is
     * compared as an empty string. popBackStack and the later commit are both queued on the
     * fragment manager and run in that order.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        fragmentManager.findFragmentById(R.id.container)?.let {
            if (compareTag(
                    it.tag ?: "",
                    MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG
                )
            ) {
                fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    /**
     * Returns to whatever the container held before the first back-stack entry was pushed. Nothing
     * happens unless the activity is at least STARTED.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        // The count is read once up front. popBackStack only queues a pop, so backStackEntryCount
        // does not drop until the queued pops execute; one call is issued per entry.
        val backStackEntryCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName " + pdfFileName)
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * myId is null when no user is logged in, which always leads to the other-user profile. For
     * example, with loggedUserId 42, profileId 42 opens the own profile and profileId 7 opens user
     * 7's profile.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Same choice as goProfile, but the photo view becomes the shared element, so it needs a
     * transitionName.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            replaceFragmentWithTransition(menuController.mainTemplate.createMyProfileFragment(), BaseMyProfileFragment.TAG, userPhoto)
        } else {
            replaceFragmentWithTransition(menuController.mainTemplate.createUserProfileFragment(profileId), BaseUserProfileFragment.TAG, userPhoto)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        replaceFragment(menuController.mainTemplate.createEditProfileFragment(), true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * Both after-login routes reuse MyAccountFragment.TAG, so they are skipped while any
     * MyAccountFragment variant is visible.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * With a stored token, the session is logged out before the login form is shown; without one,
     * the sign-in form is shown. Both variants share MyAccountFragment.TAG, so nothing is replaced
     * if an account fragment is already visible.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        val token = menuController.accountManager.isTokenExist()
        if (token) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Calls clearCookies for the activity and passes device-token unregistration to the menu
     * controller; no screen change happens here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        replaceFragment(menuController.feedTemplate.createNewPostFragment(), true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        replaceFragment(menuController.feedTemplate.createEditPostFragment(feed), true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    /**
     * Gallery comments share BaseCommentsFragment.TAG with feed comments, so either route is
     * skipped while any comments screen is visible.
     */
    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * The image prefetch is requested before the fullscreen activity is started.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with subcategories opens another category list whose tag has the category id
     * appended, so nested levels do not collide with the root tag. For example, picking category
     * 12 from the root list pushes tag BaseShopCategoriesFragment.TAG + "12"; picking it again
     * while that list is shown is skipped. Leaf categories open the product list instead.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        val hasSubCategories = category.isAnySubCategory()
        if (hasSubCategories) {
            replaceFragment(
                menuController.shopTemplate.createCategoriesFragment(category), true,
                BaseShopCategoriesFragment.TAG + category.id, true
            )
        } else {
            replaceFragment(
                menuController.shopTemplate.createProductListFragment(category), true,
                BaseProductListFragment.TAG, true
            )
        }
    }

    override fun goShopCategory() {
        replaceFragment(
            menuController.shopTemplate.createCategoriesFragment(), true, BaseShopCategoriesFragment.TAG,
            true
        )
    }

    override fun goAboutProduct(aboutProductModelList: MutableList<Description>) {
        replaceFragment(
            menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true,
            BaseAboutProductFragment.TAG, true
        )
    }

    /**
     * The files are copied into a new mutable list for the template. With a shared image, the
     * activity starts with options from createActivityOptions for a shared-element entry; without
     * one, it starts plainly.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val fullscreenImageGalleryIntent = menuController.shopTemplate.createFullscreenImageGalleryIntent(
            activity, files.toMutableList(), position
        )
        if (sharedImage != null) {
            activity.startActivity(
                fullscreenImageGalleryIntent,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
            )
        } else {
            activity.startActivity(fullscreenImageGalleryIntent)
        }
    }

    /**
     * checkIfExist is false here, so a details screen is pushed even while another details screen
     * with the same tag is visible.
     */
    override fun goProductDetails(id: Int) {
        replaceFragment(
            menuController.shopTemplate.createProductDetailsFragment(id), true,
            BlueberryProductDetailsFragment.TAG, false
        )
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(
            menuController.shopTemplate.createIngredientsListFragment(product), true,
            BlueberryIngredientsListFragment.TAG, true
        )
    }

    /**
     * The cart is read at call time and passed into the fragment factory.
     */
    override fun goFinalize() {
        Timber.d("goFinalize")
        replaceFragment(
            menuController.shopTemplate.createFinalizePurchaseFragment(
                menuController.productCartManager.cart()
            ), true,
            BaseFinalizePurchaseFragment.TAG, true
        )
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(
            WebPaymentFragment.newInstance(url, fromShop),
            true,
            WebPaymentFragment.TAG,
            true
        )
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(
            WebPaymentApprovedFragment.newInstance(fromShop),
            true,
            WebPaymentApprovedFragment.TAG,
            true
        )
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    /**
     * Uses the gallery-specific helper, which also sets transitions on the outgoing
     * currentFragment.
     */
    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position), BaseGalleryPagerFragment.TAG, sharedImage)
    }

    /**
     * Same as the overload called with a null initial message.
     */
    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    /**
     * The room title is the localized SUPPORT string.
     */
    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        replaceFragment(
            menuController.mainTemplate.createChatRoomFragment(
                chatRoomWithAdmin(
                    activity.getString(R.string.SUPPORT), initialMessage
                )
            ), true, BaseChatRoomFragment.TAG, true
        )
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        replaceFragment(
            menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true,
            BaseChatRoomFragment.TAG, true
        )
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        replaceFragment(
            menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true,
            BaseChatRoomFragment.TAG, true
        )
    }

    /**
     * Existing rooms get the literal "Support" instead of the string resource used by
     * goAdminChatRoom.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(existedChatRoomWithUser(conversation,
            "Support")), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(id), true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id), true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * Precondition: eventId must not be null; the !! in the log line throws NullPointerException
     * before any fragment is created.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId), true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(
            menuController.mainTemplate.createEventCalendarFragment(), true,
            BaseEventCalendarFragment.TAG, true
        )
    }

    /**
     * The counter is incremented on every call, even when the app is already rated. The dialog
     * shows only when the app is not rated and the config reports that the counter has reached its
     * threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingConfig = menuController.marketingPopupConfig
        marketingConfig.incrementTillRateCounter()
        if (!marketingConfig.isRated && marketingConfig.isCounterForRateReached) {
            val rateDialogHelper = RateDialogHelper(activity, marketingConfig, menuController.brandColor)
            rateDialogHelper.show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName),
            true,
            BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService),
            true,
            VioletBookingAdditionalServicesFragment.TAG, true)
    }

    /**
     * additionalServiceIds are passed unchanged to the calendar factory.
     */
    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String,
                                   additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName,
            description, additionalServiceIds), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId),
            true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Delegates to onBackPressed and ignores whether the press was consumed.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Runs the deferred drawer navigation, if any, once the menu has closed. It then clears the
     * field so a later close does not replay it.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        pendingFragmentRunnable?.let {
            it.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Closes the side menu even when the replace is then skipped. With checkIfExist, a visible
     * fragment with the same tag blocks the replace. currentFragment is updated only when the
     * replace goes ahead. The tag doubles as the back-stack entry name. commitAllowingStateLoss
     * lets this run after state is saved, at the cost that the change can be lost if the activity
     * is recreated.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.isMenuOpen = false
        if (checkIfExist && isFragmentExist(tag)) {
            return
        }
        currentFragment = fragment
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.replace(R.id.container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Always checks for a visible same-tagged fragment and always pushes a back-stack entry. The
     * incoming fragment fades in and out and uses the inflated transition for the shared view on
     * both enter and return. setReorderingAllowed(true) lets the fragment manager run the
     * shared-element transition between the two fragments.
     */
    private fun replaceFragmentWithTransition(
        fragment: Fragment,
        tag: String,
        sharedView: View
    ) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition
        fragmentManager.beginTransaction().setReorderingAllowed(true).addSharedElement(sharedView, sharedView.transitionName).replace(R.id.container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss()
    }

    /**
     * Like replaceFragmentWithTransition, but the outgoing fragment held in currentFragment gets
     * the back transition as its exit and the forward transition as its shared return. The pager
     * uses the back transition for its enter and its shared return. If currentFragment is null,
     * the outgoing side keeps its own transitions.
     */
    private fun replaceFragmentWithTransitionForGallery(
        fragment: Fragment,
        tag: String,
        sharedView: View
    ) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }
        currentFragment?.apply {
            sharedElementReturnTransition = fragmentTransition
            exitTransition = fragmentBackTransition
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition
        fragmentManager.beginTransaction().setReorderingAllowed(true).addSharedElement(sharedView, sharedView.transitionName).replace(R.id.container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss()
    }

    /**
     * Returns true only when a fragment with this tag exists, is not an addon screen, and is
     * visible. Addon screens are excluded, so an addon pick with a different itemId still replaces
     * the current addon even though both use BaseAddonFragment.TAG. A same-tagged fragment that is
     * hidden in the back stack does not block a new push.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment !is BaseAddonFragment) {
            if (fragment.isVisible) {
                Timber.d("replaceFragment, skip $tag is currently on the screen")
                return true
            }
        }
        return false
    }

    /**
     * Returns true when the press was consumed, and the order matters. An open menu is closed
     * first. Next, the container fragment may consume the press through OnBackPressListener. Only
     * then is one back-stack entry popped. false means nothing here handled the press, leaving it
     * to the caller.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is OnBackPressListener) {
            if ((fragment as OnBackPressListener).onBackPressed()) {
                return true
            }
        }
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * Keys shared by createNotificationExtras and handleNotificationIntent; the default -1 is what
     * a missing type key reads as.
     */
    companion object {
        private val TAG = NavigationControllerImpl::class.java.simpleName
        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Builds the extras that handleNotificationIntent reads. Null data or id values are stored
         * as null entries, and there they only appear in the log line.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val bundle = Bundle()
            bundle.putInt(NOTIFICATION_TYPE_EXTRA, type)
            bundle.putString(NOTIFICATION_DATA, data)
            bundle.putString(NOTIFICATION_ID, id)
            return bundle
        }
    }
}
