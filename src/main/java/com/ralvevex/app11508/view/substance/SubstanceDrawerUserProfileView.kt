/*
 * Drawer header built in code: a square photo and a white name label beside it. It starts in the
 * sign-in state. setUserAccount loads the account photo only when setMenuController was called
 * first and gave an image downloader. Otherwise it falls back to the placeholder.
 */
package com.ralvevex.app11508.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.account.acountmodel.userName

/**
 * Header of the Substance drawer: the signed-in user's photo and name, or a sign-in prompt.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val photoView = ImageView(context)
    private val nameView = TextView(context)
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = resources.getDimensionPixelSize(R.dimen.drawer_user_photo_size)
        addView(photoView, LayoutParams(size, size))
        // Opaque white, as an ARGB int.
        nameView.setTextColor(0xFFFFFFFF.toInt())
        nameView.textSize = 18f
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // The gap is a quarter of the photo size. For example, a 96px photo gives a 24px gap.
            marginStart = size / 4
        })
        // The sign-in prompt shows until an account is set.
        setNoUserAccount()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        nameView.text = account.userName()
        val imageDownloader = menuController?.imageDownloader
        // Downloads only when there is both a downloader and a non-empty image name. Any other
        // case shows the placeholder, which also replaces a photo left from an earlier account.
        if (imageDownloader != null && !account.imageName.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(photoView, account.imageName, R.drawable.placeholder_user_image)
        } else {
            photoView.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    /**
     * Puts back the sign-in label and the placeholder photo.
     */
    fun setNoUserAccount() {
        nameView.setText(R.string.SIGN_IN)
        photoView.setImageResource(R.drawable.placeholder_user_image)
    }
}
