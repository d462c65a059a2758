/*
 * Vertical LinearLayout base for feed items: it inflates the subclass layout, picks up the
 * optional user info and OGI child views, and then runs the init hook. bindModel passes the menu
 * controller, the like animation and the model down to each child view that is present.
 * socialOptionsView is not looked up here, so it must be assigned from outside or by a subclass.
 * withMenuController must be called before bindModel.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feed.FeedModel

abstract class BaseFeedView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected lateinit var menuController: MenuController
    var socialOptionsView: BaseFeedSocialOptionsView? = null
    protected var ogiView: BaseOgiView? = null
    protected var userInfoView: BaseFeedUserInfoView? = null
    protected lateinit var feedModel: FeedModel
    protected var likeAnimation: Animation? = null

    /**
     * init() runs inside this constructor, before any subclass property initializers, so an
     * override must not rely on the subclass's own fields.
     */
    init {
        orientation = LinearLayout.VERTICAL
        LinearLayout.inflate(context, getLayoutId(), this)
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)

        init()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun init() {}

    fun withMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    /**
     * Setter-style alias that delegates to withMenuController.
     */
    fun setMenuController(menuController: MenuController): BaseFeedView = withMenuController(menuController)

    fun withLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    @CallSuper
    open fun bindModel(model: FeedModel) {
        this.feedModel = model
        // The menu controller is handed over before bindModel because the user info view's
        // bindModel reads it.
        userInfoView?.run {
            withMenuController(menuController)
            bindModel(model)
        }
        socialOptionsView?.run {
            setLikeAnimation(likeAnimation)
            setMenuController(menuController)
            // Comments and likes are shown only when hideCommentsAndLikes compares equal to false.
            setCommentsAndLikeVisibility(menuController.appConfigStorage.getAppSettings().hideCommentsAndLikes == false)
            bindModel(model)
        }
        ogiView?.run {
            bindModel(model.openGraph)
            // The listener reads the open-graph image from feedModel when the tap happens, so it
            // uses whatever model is bound at that time.
            setOnPhotoClickedListener { urlView: View -> menuController.navigationController.goImageFullScreen(urlView as ImageView, this@BaseFeedView.feedModel.openGraph?.image!!) }
        }
    }
}
