/*
 * Declares every navigation action the menu screen offers: opening shop, chat, booking, gallery,
 * feed, profile, payment and settings destinations, plus back and home. Some actions take a shared
 * ImageView, which lets the implementation animate from the tapped image.
 */
package com.ralvevex.app11508.activity.menu

import android.widget.ImageView

import com.ralvevex.app11508.model.account.usermodel.User
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

interface NavigationController {
    fun goLoginSignIn()
    fun goPurchaseInfo(transactionId: Int)
    fun goAppointmentInfo(recordId: Int)
    fun goProductDetails(productId: Int)
    fun goFinalize()
    fun goMySettings()
    fun goMySettingsAfterLogin()
    fun goEditProfile()
    fun goEditProfileAfterLogin()
    fun goChangePassword()
    fun goLogOut()
    fun goShopCategory()
    fun goShopCategory(category: ShopCategoryModel)
    fun goMyCart()
    fun goAboutProduct(aboutProduct: MutableList<Description>)
    fun goBack()
    fun goHomePage()
    fun goExistedChatRoom(chatConversationModel: ChatConversationModel)
    fun goInitialChatRoom(newUserConversationModel: NewUserConversationModel)
    /**
     * The chat-room overloads open an existing conversation, a new-user conversation model or a
     * plain User.
     */
    fun goInitialChatRoom(user: User)
    /**
     * initialMessage may be null; the overload without a parameter opens the admin chat without
     * one.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)
    fun goAdminChatRoom()
    fun goEventDetails(eventId: Long?)
    fun goEventsCalendar()
    fun goGalleryAlbum(album: Album)
    /**
     * Receives the whole file list plus a position in it, not just the tapped file.
     */
    fun goGalleryItem(image: ImageView, files: List<AlbumFile>, position: Int)
    fun goChatSearch()
    /**
     * Unlike the go methods, this returns a Runnable for the chosen drawer item instead of
     * navigating directly, so the caller decides when to run it.
     */
    fun getDrawerRunnables(menuType: NavigationItem.MenuType, menuItemId: Int, fromSearch: Boolean): Runnable
    fun goBookingServices(id: Int, categoryName: String)
    fun goBookingAdditionalServices(bookingService: BookingService)
    /**
     * Carries the choices made on earlier booking steps: the service, its category and the
     * additional service ids.
     */
    fun goBookingCalendar(serviceId: Int, categoryName: String, serviceName: String, additionalIds: List<Int>)
    fun goVideoFullScreen(image: ImageView, imageName: String?, videoName: String)
    fun goImageFullScreen(image: ImageView, imageName: String)
    /**
     * image may be null here, unlike the other full-screen methods.
     */
    fun goFullScreenGallery(image: ImageView?, files: List<GeekFile>, position: Int)
    fun goBookingConfirm(calendarItem: CalendarItem, selectedMemberIndex: Int)
    fun goNewPost()
    fun goEditPost(feed: FeedModel)
    fun goComments(feed: FeedModel)
    fun goComments(galleryItem: AlbumFile)
    fun goProfile(ownerId: Int)
    fun goProfileWithTransition(image: ImageView, ownerId: Int)
    fun attemptShowRateDialog()
    fun goSubProducts(productModel: ProductModel)
    /**
     * fromShop tells the payment screens whether the flow started in the shop;
     * goWebPaymentApproved takes the same flag.
     */
    fun goWebPayment(url: String, fromShop: Boolean)
    fun goWebPaymentApproved(fromShop: Boolean)
    fun goPdfView(pdfFileName: String, title: String)
    fun goFeedReport(feedId: Int)
    fun goFeedLikes(feedId: Int)
}
