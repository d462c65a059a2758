/*
 * Abstract header for a feed item that shows the author's avatar, name, creation date and pin
 * marker, and reacts to taps on them and on the item's popup menu. A subclass supplies the layout,
 * which is inflated into this RelativeLayout before its child views are looked up. Callers must
 * call withMenuController and then bindModel before any click arrives, because both lateinit
 * fields are read on click. Taps on avatar or name open the owner's profile. Menu choices post
 * edit or delete events on the default EventBus or open the report screen.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.getFullSpaceDateTime
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.model.feed.isClient
import com.ralvevex.app11508.util.extension.model.feed.userImageName
import com.ralvevex.app11508.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener,
    PopupMenu.OnMenuItemClickListener {

    // The layout must be inflated before the views below are looked up
    init {
        RelativeLayout.inflate(context, getLayoutId(), this)
    }

    /**
     * Nullable because a subclass layout may have no menu button, and findViewById then returns
     * null.
     */
    protected val menuBtn: View? = findViewById(R.id.menu_button)
    protected val pinTv: ImageView = findViewById(R.id.pin)
    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before
     * withMenuController or bindModel has set them.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    /**
     * Must stay below the view properties, since Kotlin runs init blocks and property initializers
     * in declaration order.
     */
    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.let {
            it.setOnClickListener(this)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Returns this so the call can be chained with bindModel.
     */
    fun withMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel
        // A null or empty image name shows the bundled placeholder instead of starting a download.
        val userIconName = feedModel.userImageName()
        if (!userIconName.isNullOrEmpty())
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        else
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        userNameTv.text = feedModel.userName()
        dateTv.text = feedModel.createdOn.getFullSpaceDateTime()
        // The pin icon is visible only when the feed is marked fixed.
        pinTv.setVisible(feedModel.isFixed)
    }

    override fun onClick(view: View) {
        // A tap on the menu button matches no branch here, so it does nothing in this method.
        when (view.id) {
            R.id.user_logo, R.id.user_name -> {
                if (feedModel.isClient())
                    // The avatar view is passed along as the view for the profile transition;
                    // non-client feeds ignore the tap.
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        // Returning false reports the menu click as not consumed.
        return false
    }

    /**
     * False when no user is logged in, when the feed has no owner, or when the ids differ.
     */
    protected fun isMyFeed(): Boolean {
        val loggedUser = menuController.loggedUserId
        return loggedUser != null && feedModel.feedOwner?.id == loggedUser
    }
}
