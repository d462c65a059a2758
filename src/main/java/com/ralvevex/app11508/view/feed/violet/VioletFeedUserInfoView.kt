/*
 * Adds a three-dot menu to the base feed header. A press on menu_button inflates a fresh violet
 * popup layout and passes it to showPopupWindow, anchored on that button, with a list of item ids,
 * Boolean flags and actions. The actions either open the report screen for the current feedModel
 * or post an edit or delete event for it on the default EventBus.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.showPopupWindow
import com.ralvevex.app11508.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    /**
     * The list is rebuilt on each call, so isMyFeed is read when the menu opens. The report flag
     * is its inverse, so report is flagged exactly when edit and delete are not.
     */
    private fun menuItemsVisibility() : List<Triple<Int, Boolean, () -> Unit>> =
        listOf(
            Triple(
                R.id.menu_item_report,
                !isMyFeed()) {
                    menuController.navigationController.goFeedReport(feedModel.id)},
            Triple(
                R.id.menu_item_edit,
                isMyFeed()) {
                    EventBus.getDefault().post(FeedEditEvent(feedModel))},
            Triple(
                R.id.menu_item_delete,
                isMyFeed()) {
                    EventBus.getDefault().post(FeedDeleteEvent(feedModel))}
        )

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.menu_button) {
            val popupView = inflate(context, R.layout.popup_menu_feed_violet, null)
            showPopupWindow(threeDotsMenuView, popupView, menuItemsVisibility())
        }
    }

    override fun getLayoutId() = R.layout.feed_user_info_violet_layout
}
