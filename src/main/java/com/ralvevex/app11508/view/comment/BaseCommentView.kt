/*
 * Base for comment rows: a vertical LinearLayout that inflates a layout chosen by the subclass and
 * fills in avatar, name, date and comment text from a CommentModel. The image downloader and menu
 * controller are injected through setters before setData. For client comments, setData also wires
 * the avatar and name to open the owner's profile.
 */
package com.ralvevex.app11508.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.comment.commentmodel.isClient
import com.ralvevex.app11508.util.getFullSpaceDateTime
import com.ralvevex.app11508.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11508.util.extension.android.view
import de.hdodenhof.circleimageview.CircleImageView

/**
 * There is no (Context, AttributeSet) constructor, since layoutId comes first, so only subclasses
 * that supply a layout can be built from XML.
 */
@SuppressLint("ViewConstructor")
open class BaseCommentView(
    @LayoutRes val layoutId: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When this is never set, avatars that have an image name are simply not loaded.
     */
    private var imageDownloader : ImageDownloader? = null
    private var menuController: MenuController? = null

    protected val userLogoView by view<CircleImageView>(R.id.user_logo)
    protected val userNameView by view<TextView>(R.id.user_name)
    protected val dateView by view<TextView>(R.id.date)
    protected val commentView by view<TextView>(R.id.user_comment)

    init {
        orientation = LinearLayout.VERTICAL
        // The inflated layout must contain the user_logo, user_name, date and user_comment ids
        // used by the fields above.
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    @CallSuper
    open fun setData(model: CommentModel) {
        val commentOwner = model.commentOwner
        // A missing owner or an empty image name both fall back to the local placeholder.
        if (commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader ?. downloadArtyGeekImage(userLogoView, model.commentOwner?.imageName, R.drawable.image_placeholder)
        }
        if (model.isClient()) {
            // The listener dereferences menuController, the owner and its id with !!, so all three
            // must be present when a client comment is tapped.
            val goToProfile = { _: View? ->
                menuController!!.navigationController.goProfile(model.commentOwner!!.id!!)
            }
            userNameView.setOnClickListener(goToProfile)
            userLogoView.setOnClickListener(goToProfile)
        } else {
            // Clearing the listeners keeps a click action from an earlier client comment from
            // surviving when this view is bound again.
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }
        // A null owner or a null userName shows the UNKNOWN string.
        userNameView.text = commentOwner ?. userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        commentView.makeTextViewWithHyperlink()
    }
}
