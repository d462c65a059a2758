/*
 * Provides the Blueberry theme's version of every screen part that AbstractMainTemplate asks for:
 * layout ids, drawable ids, dimensions, fragments and recycler view holders. Fragment factories
 * hand their arguments (ids, listeners, focus tab) unchanged to a newInstance factory and return
 * the result. View holder factories inflate a Blueberry layout into the given parent and wrap it
 * in the matching holder, passing on the MenuController where the holder takes one. Buttons, the
 * add-on checkbox and view backgrounds are tinted with the brand color taken from MenuController
 * or BaseContract. The class keeps no fields, so its methods can be called in any order and any
 * number of times.
 */
package com.ralvevex.app11508.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app11508.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app11508.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11508.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app11508.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app11508.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11508.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app11508.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app11508.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app11508.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app11508.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app11508.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app11508.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app11508.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app11508.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app11508.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app11508.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11508.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app11508.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app11508.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app11508.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.inflate
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.stylefactory.roundCheckbox

/**
 * Stateless theme object: each call builds a new fragment, holder or decoration, or returns a
 * fixed resource id, so no instance needs sharing or resetting between screens.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * Gives a filled button the rounded background drawable and then tints it with the brand color
     * from menuController.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        // The round drawable is set before colorizeButtons runs, so the brand color is applied
        // with this background already in place on the button.
        button.setBackgroundResource(R.drawable.background_round_btn)

        colorizeButtons(menuController.getBrandColor(), button)
    }

    /**
     * Does nothing, so stroke buttons keep whatever background and colors their layout already
     * gives them in this theme.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {}

    /**
     * Layout used for rows of a multi-selection section.
     */
    override fun getItemMultiSelectionLayoutId(): Int {
        return R.layout.item_multi_section_layout_blueberry
    }

    /*****************Events*******************/

    override fun createEventsFragment() = BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long) = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = BlueberryEventCalendarFragment.newInstance()

    /**
     * Layout id for a schedule row in the events screens.
     */
    override fun getScheduleLayoutId(): Int {
        return R.layout.item_blueberry_schedule
    }

    /**
     * The calendar holder receives the MenuController along with the inflated row, so its cells
     * can be styled from the app's menu settings.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        // inflate is called on the parent so the row gets the RecyclerView's layout params; the
        // holder owns the inflated view from here on.
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    /**
     * Drawable shown where an image is not available.
     */
    override fun getPlaceholderImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    override fun createEditProfileFragment() = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment() = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment() = BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData) =
            BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * Same layout as chatSearchConversationItemLayoutId further down, so conversation rows look
     * alike in both places that use these ids.
     */
    override val conversationItemLayoutId: Int get() {
        return R.layout.item_blueberry_search_conversation
    }

    /**
     * The photo card is visible only for the user's own messages and hidden for everyone else's; a
     * null card is skipped by the safe call, so layouts without a photo view need no special case.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * The mine and other drawable getters pick a bubble shape by where a message sits in a run
     * from one sender: top, middle, bottom, or single for a message standing alone.
     */
    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_bottom_msg_bg

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_blueberry

    /**
     * getDimension reads the theme's corner radius resource and returns it already scaled by the
     * screen density, as a Float in pixels.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.getResources().getDimension(R.dimen.chat_room_message_corner_radius_blueberry)
    }

    /**
     * Messages from other users always get a white background; menuController is not read, so the
     * brand color never reaches these bubbles.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return Color.WHITE
    }

    /**
     * Returns 0, which is never a valid Android resource id, for the message input's background in
     * this theme.
     */
    override fun getChatRoomMessageEditTextBackground(): Int {
        return 0
    }

    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_blueberry

    /**
     * Icons for the voice record and attachment buttons in the chat room.
     */
    override fun getChatRoomMicroIcon() = R.drawable.ic_record_mic

    override fun getChatRoomAttachmentIcon() = R.drawable.ic_plus_circle

    /**
     * The chat search list takes three row types: a found user, a found conversation and a
     * delimiter row between groups.
     */
    override val chatSearchUserItemLayoutId get() = R.layout.item_search_user_blueberry

    override val chatSearchConversationItemLayoutId get() = R.layout.item_blueberry_search_conversation

    override val chatSearchDelimiterLayoutId get() = R.layout.item_chat_search_delimeter_blueberry

    /**
     * Puts a round checkbox drawable tinted with the brand color into the text view instead of a
     * separate checkbox widget.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.getContext()
        // The relative setter takes start, top, end, bottom, so the checkbox appears at the end of
        // the text: on the right in left-to-right layouts and on the left in right-to-left ones.
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, roundCheckbox(context, menuController.getBrandColor()), null)
    }

    /**
     * Dialog that asks the user for name and phone data; a fresh instance is returned on each
     * call.
     */
    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog {
        return BlueberryUserDataInputDialog.newInstance()
    }

    /**
     * Swipeable layout for the user's feed list.
     */
    override fun getMyFeedListFragmentLayoutId(): Int {
        return R.layout.fragment_swipable_layout_blueberry
    }

    /**
     * Returns a new VerticalSpaceItemDecoration each call, so every list that asks gets its own
     * spacing object built from the given context.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration {
        return VerticalSpaceItemDecoration(context)
    }

    /**
     * The wish list has its own swipeable layout, since its views carry other ids than the feed
     * list's.
     */
    override fun getMyWishListFragmentLayoutId(): Int {
        return R.layout.fragment_my_wish_blueberry
    }

    /**
     * Declared as Nothing?, so the only possible result is null: the wish list gets no item
     * decoration in this theme and callers must handle a null decoration.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? {
        return null
    }

    /**
     * Purchases and appointments share one history recycler layout, which
     * getMyAppointmentsListFragmentLayoutId also returns.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * Unlike most holders here, the purchase list holder is built from the inflated row alone,
     * with no MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder {
        return BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))
    }

    /**
     * The purchase id is passed through unchanged; the info fragment receives it through its
     * newInstance factory.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyAppointmentListViewHolder {
        return BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)
    }

    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder {
        return BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)
    }

    /**
     * Layout ids used for ingredient rows in purchase info and for service and staff rows in
     * appointment info.
     */
    override val purchaseInfoProductIngredientLayoutId: Int get() {
        return R.layout.item_purchase_info_ingredient_blueberry
    }

    override val myAppointmentInfoServiceItemLayoutId: Int get() {
        return R.layout.item_my_appointment_info_service_blueberry
    }

    override val myAppointmentInfoStaffItemLayoutId: Int get() {
        return R.layout.item_my_appointment_info_staff_blueberry
    }

    override fun getMyAppointmentsListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * The appointment id is passed through unchanged to the info fragment's newInstance factory.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * Wish list rows get the MenuController along with the inflated row.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder {
        return BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)
    }

    /**
     * The app id is forwarded to the about-us fragment; appDataLayoutId and itemTextLinkLayoutId
     * below give that screen's data and link rows.
     */
    override fun createAboutUsFragment(appId: Int) = BlueberryAboutUsFragment.newInstance(appId)

    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment {
        return BlueberryAddonFragment.newInstance(itemId)
    }

    override val appDataLayoutId: Int get() {
        return R.layout.item_blueberry_about_data
    }

    override val itemTextLinkLayoutId: Int get() {
        return R.layout.item_section_text_link_blueberry
    }

    /**
     * Holders for the user's own messages take a MessagesActionCallback so taps on them can be
     * reported back to ChatRoomAdapter; the matching holders for other users' messages are built
     * without one.
     */
    override fun getChatRoomMyMessageViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMyMessageViewHolder {

        // Plain text message sent by the current user, inflated from the Blueberry own-message
        // layout.
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry),
                menuController, onMessageItemClicked)
    }

    override fun getChatRoomMySingleImageViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleImageMessageViewHolder {

        return BlueberryMySingleImageMessageViewHolder(
                parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Another user's image message: built with the MenuController alone, since no action callback
     * is passed for other users' messages.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(
            menuController: MenuController, parent: ViewGroup
    ): BlueberrySomebodySingleImageMessageViewHolder {

        return BlueberrySomebodySingleImageMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)
    }

    /**
     * Own audio message: same construction as the other own-message holders, with the click
     * callback.
     */
    override fun getChatRoomMySingleAudioViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleAudioMessageViewHolder {

        return BlueberryMySingleAudioMessageViewHolder(
                parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(
            menuController: MenuController, parent: ViewGroup
    ): BlueberrySomebodySingleAudioMessageViewHolder {

        return BlueberrySomebodySingleAudioMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)
    }

    /**
     * Each message kind (image, audio, location, video, file) has a mine and a somebody holder,
     * each paired with its own Blueberry layout.
     */
    override fun getChatRoomMyLocationViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMyLocationMessageViewHolder {

        return BlueberryMyLocationMessageViewHolder(
                parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(
            menuController: MenuController, parent: ViewGroup
    ): BlueberrySomebodyLocationMessageViewHolder {

        return BlueberrySomebodyLocationMessageViewHolder(
                parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)
    }

    /**
     * Own video message holder, also wired to the action callback.
     */
    override fun getChatRoomMyVideoViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleVideoMessageViewHolder {

        return BlueberryMySingleVideoMessageViewHolder(
                parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(
            menuController: MenuController, parent: ViewGroup
    ): BlueberrySomebodySingleVideoMessageViewHolder {

        return BlueberrySomebodySingleVideoMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)
    }

    /**
     * Own file message holder, built the same way as the other own-message holders.
     */
    override fun getChatRoomMySingleFileViewHolder(
            menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleFileMessageViewHolder {

        return BlueberryMySingleFileMessageViewHolder(
                parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(
            menuController: MenuController, parent: ViewGroup
    ): BlueberrySomebodySingleFileMessageViewHolder {

        return BlueberrySomebodySingleFileMessageViewHolder(
                parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)
    }

    /**
     * Holder for a single-page section item, built with the MenuController and the inflated
     * section row.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController,
                                             parent: ViewGroup): BlueberryItemSinglePageViewHolder {
        return BlueberryItemSinglePageViewHolder(
                parent.inflate(R.layout.item_single_page_section_blueberry), menuController)
    }

    /**
     * The login-completed listener is handed to the sign-up fragment unchanged, so the caller is
     * notified by that fragment.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
        return BlueberrySignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment {
        return BlueberryForgotPasswordFragment.newInstance()
    }

    /**
     * This theme does not use its own web social login screen; it returns the shared
     * WebSocialLoginFragment with the listener passed on.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * Login popup is created without arguments through its newInstance factory.
     */
    override fun createLoginPopupFragment() = BlueberryLoginDialogFragment.newInstance()

    /**
     * Uses the brand color carried by BaseContract rather than MenuController, so it can be called
     * where only the base contract is available.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * focusTab is passed through unchanged and selects which profile tab the fragment opens on.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment {
        return BlueberryMyProfileFragment.newInstance(focusTab)
    }

    /**
     * Maps a profile category index to its tab icon: 0 posts, 1 purchases, 2 appointments, 3
     * wishes. For example, categoryType 2 returns the appointments icon, while 4 or -1 throws
     * IllegalArgumentException, so callers must only pass these four values.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    /**
     * Layout for one profile category tab; its icon comes from getTabIcon.
     */
    override val tabLayoutId: Int get() {
        return R.layout.item_my_tab_category_blueberry
    }

    /**
     * The user id is passed through unchanged to the user profile fragment's newInstance factory.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment {
        return BlueberryUserProfileFragment.newInstance(userId)
    }
}
