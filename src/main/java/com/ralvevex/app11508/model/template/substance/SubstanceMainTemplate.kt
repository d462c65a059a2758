/*
 * Supplies the Substance look for the main template: it answers each abstract hook of
 * AbstractMainTemplate with Substance-styled fragments, view holders, layout ids and drawables.
 * Callers reach these pieces through the base type, so the rest of the app never names a Substance
 * class directly. Factory methods pass their ids, listeners or conversation data straight to the
 * target's newInstance. View-holder methods inflate a Substance layout against the given parent
 * and hand the holder the MenuController for branding. Colors and gradients are read per call from
 * the MenuController or BaseContract passed in, and the template keeps no fields of its own.
 */
package com.ralvevex.app11508.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app11508.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app11508.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app11508.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app11508.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app11508.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11508.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app11508.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app11508.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app11508.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app11508.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app11508.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app11508.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app11508.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app11508.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app11508.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app11508.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app11508.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app11508.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app11508.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app11508.util.extension.android.inflate
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg

/**
 * Holds no state; every answer depends only on the arguments of the call and on fixed resource
 * ids.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Replaces the whole button background with the brand gradient through substanceButtonBg,
     * using the button's own resources. Text color is left untouched, unlike the stroke variant
     * below.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Outline variant. The text color is set explicitly from the Substance primary text color,
     * which ContextCompat resolves against the button's context.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    /**
     * Returns a drawable resource id, not a Drawable, so callers load it themselves.
     */
    override fun getPlaceholderImage(): Int = R.drawable.ic_substance_placeholder

    /**
     * The item id is forwarded unchanged to the addon fragment.
     */
    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment = SubstanceAddonFragment.newInstance(itemId)

    /**
     * The holder is built around a freshly inflated single-page section layout and gets the
     * MenuController for brand styling.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)

    /**
     * The share selector becomes the right-hand compound drawable at its intrinsic size; the zero
     * ids leave the left, top and bottom sides without drawables.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment() = SubstanceEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long) = SubstanceEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = SubstanceEventCalendarFragment.newInstance()

    /**
     * Calendar rows use the Substance calendar item layout; the holder receives the MenuController
     * alongside the inflated view.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)

    override fun createEditProfileFragment() = SubstanceEditProfileFragment.newInstance()

    override fun createChatHistoryFragment() = SubstanceChatHistoryFragment.newInstance()

    override fun createChatSearchFragment() = SubstanceChatSearchFragment.newInstance()

    /**
     * The conversation data is handed through to the chat room fragment so it opens on that
     * conversation.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData) = SubstanceChatRoomFragment.newInstance(conversationData)

    /**
     * All four positions of own messages (top, middle, bottom, single) return the same bubble
     * drawable. Grouped runs of messages therefore look identical to lone messages in this
     * template.
     */
    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    /**
     * The other side mirrors the own side: one bubble drawable for every position in a group.
     */
    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    /**
     * Other users' bubbles are tinted with the brand color read from the MenuController at call
     * time, not with a fixed resource color.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) =
            menuController.brandColor

    /**
     * isMineMsg does not change the outcome here, and a null photo view is skipped by the safe
     * call.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        // The photo is shown for both own and other users' messages
        userPhoto?.setVisible(true)
    }

    /**
     * Own-message holders receive the MessagesActionCallback, while the matching somebody holders
     * below are built without it.
     */
    override fun getChatRoomMyMessageViewHolder(
            menuController: MenuController,
            parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder =
            SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)

    /**
     * For other users' plain text messages only a layout id is supplied, not a view holder.
     */
    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_substance

    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_substance

    /**
     * getDimension converts the dimen resource to pixels as a Float, despite the Dp in the name.
     * For example, 8dp on a screen with density 2.0 comes back as 16f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context) =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)

    /**
     * Own image messages take the action callback, like the other own-message holders.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder =
            SubstanceMySingleImageMessageViewHolder(
                    parent.inflate(R.layout.item_my_single_image_message_substance),
                    menuController,
                    onMessageItemClicked)

    /**
     * The local only names the layout; the holder gets the inflated view and the MenuController,
     * but no callback.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        val imageMessageLayout = R.layout.item_somebody_single_image_message_substance
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(imageMessageLayout), menuController)
    }

    /**
     * Audio, location, video and file messages follow the same split: own holders take the
     * callback and somebody holders do not.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleAudioMessageViewHolder =
            SubstanceMySingleAudioMessageViewHolder(
                    parent.inflate(R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder =
            SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder =
            SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder =
            SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder =
            SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder =
            SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder =
            SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder =
            SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)

    override fun createAboutUsFragment(appId: Int) = SubstanceAboutUsFragment.newInstance(appId)

    override fun createUserNamePhonePopup() = SubstanceUserDataInputDialog.newInstance()

    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            SubstanceSignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment() = SubstanceForgotPasswordFragment.newInstance()

    /**
     * Social login uses the shared WebSocialLoginFragment, not a Substance-specific one, and
     * passes the listener on so completion is reported back.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment() = SubstanceLoginDialogFragment.newInstance()

    /**
     * Unlike initButton, the gradient comes from BaseContract. It is laid out top-left to
     * bottom-right, and the social login background drawable is passed as the fourth argument of
     * substanceButtonBg.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(
                view.resources,
                baseContract.brandGradient,
                GradientDrawable.Orientation.TL_BR,
                R.drawable.background_social_login)
    }

    /**
     * focusTab is forwarded so the profile opens on the requested tab.
     */
    override fun createMyProfileFragment(focusTab: Int) = SubstanceMyProfileFragment.newInstance(focusTab)

    override fun createUserProfileFragment(userId: Int) = SubstanceUserProfileFragment.newInstance(userId)

    /**
     * Returns -1 for every category type instead of a drawable id. -1 is not a valid resource id,
     * so callers must not pass it to resource loaders.
     */
    override fun getTabIcon(categoryType: Int) = -1

    /**
     * A computed getter with no backing field; each read returns the same layout id.
     */
    override val tabLayoutId get() = R.layout.item_my_tab_category_substance

    /**
     * The non-null assertion throws a NullPointerException if the divider drawable cannot be
     * resolved from the context.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator =
            LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider)!!)

    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_profile_feed_layout_substance

    /**
     * The purchase list and the appointment list both use this same fragment layout.
     */
    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    /**
     * The purchase list holder is the only list holder here built without a MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder =
            SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))

    /**
     * The purchase id goes straight to the detail fragment.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment =
            SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)

    override fun createMyPurchaseInfoProductAdapterViewHolder(
            parent: ViewGroup,
            menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder =
            SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)

    /**
     * The layout for ingredient rows inside a purchased product.
     */
    override val purchaseInfoProductIngredientLayoutId get() = R.layout.item_purchase_info_ingredient_substance

    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    override fun createMyAppointmentListAdapterViewHolder(
            parent: ViewGroup,
            menuController: MenuController): SubstanceMyAppointmentListViewHolder =
            SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment =
            SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)

    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_my_wish_substance

    /**
     * The return type allows null, but this version either returns a decorator or throws when the
     * drawable is missing. It uses the profile line divider, not the Substance feed divider used
     * above.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val divider = ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)
        return LineDividerItemDecorator(divider!!)
    }

    /**
     * Wish list rows use the Substance wish layout and receive the MenuController.
     */
    override fun createMyWishListAdapterViewHolder(
            parent: ViewGroup,
            menuController: MenuController): SubstanceMyWishListViewHolder =
            SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)

    override fun getScheduleLayoutId() = R.layout.item_substance_schedule

    override val itemTextLinkLayoutId get() = R.layout.item_section_text_link_substance

    override fun getItemMultiSelectionLayoutId() = R.layout.item_multi_section_layout_substance

    /**
     * The resource name is spelled "delimeter" and must be referenced exactly as written.
     */
    override val chatSearchDelimiterLayoutId get() = R.layout.item_chat_search_delimeter_substance

    override val chatSearchUserItemLayoutId get() = R.layout.item_search_user_substance

    /**
     * The conversation list row and the chat search conversation row share one layout, so a change
     * to it affects both screens.
     */
    override val conversationItemLayoutId get() = R.layout.item_substance_search_conversation

    override val chatSearchConversationItemLayoutId get() = R.layout.item_substance_search_conversation

    override fun getChatRoomMicroIcon() = R.drawable.ic_microphone_substance

    /**
     * The resource name reads "subsance" and must be referenced with that spelling.
     */
    override fun getChatRoomAttachmentIcon() = R.drawable.ic_attachment_subsance

    /**
     * The message input field reuses the edit-profile text field background.
     */
    override fun getChatRoomMessageEditTextBackground() = R.drawable.background_profile_edit_edittext_substance

    /**
     * The service and staff rows on the appointment detail screen each have their own Substance
     * layout.
     */
    override val myAppointmentInfoServiceItemLayoutId get() =
            R.layout.item_my_appointment_info_service_substance

    override val myAppointmentInfoStaffItemLayoutId get() =
            R.layout.item_my_appointment_info_staff_substance

    /**
     * The row layout for the app data shown on the about screen.
     */
    override val appDataLayoutId get() = R.layout.item_substance_about_data

}
