/*
 * Declares the main app template, with factories for profile, chat, events, history, account and
 * add-on screens. It also supplies RecyclerView view holders for chat messages and history lists,
 * and the layout and drawable ids those screens use. The class keeps no state, so every result
 * depends only on the subclass and the arguments passed in. Chat holders come in two groups: the
 * somebody factories take a MenuController and a parent, while the my factories also take a
 * ChatRoomAdapter.MessagesActionCallback.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app11508.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app11508.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app11508.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11508.fragment.addon.BaseAddonFragment
import com.ralvevex.app11508.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app11508.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11508.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app11508.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app11508.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app11508.fragment.events.list.BaseEventsFragment
import com.ralvevex.app11508.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app11508.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app11508.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11508.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11508.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app11508.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11508.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app11508.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app11508.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app11508.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app11508.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {
    /**
     * Kotlin overrides cannot redeclare a default value, so focusTab is 0 whenever a caller omits
     * it, whichever subclass is in use.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment
    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment
    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment
    /**
     * The chat room takes a whole ChatConversationData object rather than an id, so the caller
     * must already hold the conversation data before it creates the room.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment
    abstract fun createChatSearchFragment(): BaseChatSearchFragment
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder
    /**
     * The purchase-info product holder and the wish-list holder take a MenuController as well as a
     * parent, while createPurchaseListAdapterViewHolder takes only the parent.
     */
    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
                                                              menuController: MenuController): BaseMyPurchaseInfoProductViewHolder
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder
    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
    /**
     * Returns a plain Int with no resource annotation, and the implementation decides which
     * categoryType values are handled.
     */
    abstract fun getTabIcon(categoryType: Int): Int
    /**
     * Both button initializers work on a Button that already exists and return nothing, so they
     * must be called on an inflated button rather than used to create one.
     */
    abstract fun initButton(button: Button, menuController: MenuController)
    abstract fun initStrokeButton(button: Button, menuController: MenuController)
    abstract fun createEditProfileFragment(): BaseEditProfileFragment
    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)
    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment
    abstract fun createEventsFragment(): BaseEventsFragment
    /**
     * Event details are keyed by a Long id, while appointments, purchases and add-ons use Int ids,
     * so the compiler rejects a mixed-up id type.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment
    /**
     * This is the only factory here keyed by an app id, so it takes no item, user or conversation
     * identifier.
     */
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment
    /**
     * The argument order here is menuController and then parent, the reverse of the history holder
     * factories around it.
     */
    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder
    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder
    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment
    /**
     * The return type is non-null, so this always yields a decoration. getMyWishListItemDecoration
     * may return null, so only the wish list caller must check for one.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration
    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId(): Int
    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int
    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int
    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int
    /**
     * The result is nullable, so callers must check it before passing it to
     * RecyclerView.addItemDecoration, which takes a non-null decoration.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?
    @LayoutRes
    abstract fun getScheduleLayoutId(): Int
    /**
     * userPhoto is nullable, so implementations must tolerate a message layout that has no photo
     * card. isMineMsg is the only other input that decides the outcome.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)
    /**
     * There are eight bubble getters, split by Mine or Other and by a Top, Middle, Bottom or
     * Single variant. Each must return a drawable resource id.
     */
    @DrawableRes
    abstract fun getChatRoomMineTopBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomMineMiddleBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomMineBottomBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomMineSingleBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomOtherTopBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomOtherBottomBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomOtherSingleBgDrawable(): Int
    @DrawableRes
    abstract fun getChatRoomMicroIcon(): Int
    @DrawableRes
    abstract fun getChatRoomAttachmentIcon(): Int
    /**
     * The Context lets an implementation read resources or display metrics. The Float result
     * carries no unit annotation, so check the implementation to see whether the value is in dp or
     * pixels.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float
    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground(): Int
    @DrawableRes
    abstract fun getPlaceholderImage(): Int
    @LayoutRes
    abstract fun getChatRoomDateLayoutId(): Int
    @LayoutRes
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int
    /**
     * Returns a plain Int with no resource annotation, computed with access to the MenuController.
     * The implementation decides whether this is a color value or a resource id.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int
    @LayoutRes
    abstract fun getItemMultiSelectionLayoutId(): Int
    /**
     * The five somebody holder factories take menuController and then parent, and they get no
     * message action callback.
     */
    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder
    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder
    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder
    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder
    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder
    /**
     * Each of these six my-message holder factories also receives a MessagesActionCallback, so the
     * callback reaches only holders built by these methods.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController,
                                                parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder
    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
                                                   parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder
    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder
    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder
    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController,
                                              parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder
    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController,
                                                 parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder
    /**
     * Like initButton, this styles an existing CheckedTextView in place and returns nothing.
     */
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)
    /**
     * The listener is non-null here, unlike AbstractLoginTemplate.getSignInFragment, where it may
     * be null.
     */
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment
    @get:LayoutRes
    abstract val conversationItemLayoutId: Int
    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment
    abstract val chatSearchDelimiterLayoutId: Int
    abstract val chatSearchUserItemLayoutId: Int
    abstract val chatSearchConversationItemLayoutId: Int

    @get:LayoutRes
    abstract val itemTextLinkLayoutId: Int

    @get:LayoutRes
    abstract val tabLayoutId: Int

    /**
     * Takes menuController before parent, in the same order as the chat holder factories.
     */
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    @get:LayoutRes
    abstract val appDataLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoStaffItemLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoServiceItemLayoutId: Int

    /**
     * Like the other annotated properties, this is read through a getter, so an override may
     * compute it on every access or return a stored value.
     */
    @get:LayoutRes
    abstract val purchaseInfoProductIngredientLayoutId: Int
}
