/*
 * Shows a gallery file's preview picture and exposes an overlay image for the like animation
 * through AnimatedLikeViewProvider. Tapping the picture hands it to the navigation controller for
 * full screen, with the preview string used as both the transition name and the image to open.
 */
package com.ralvevex.app11508.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.gallery.albumfile.previewImage
import com.ralvevex.app11508.util.AnimatedLikeViewProvider

/**
 * The gallery file shown above its comments. A tap opens it full screen.
 */
class CommentGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    /**
     * This init block sits above the property initializers, and Kotlin runs them in source order,
     * so the layout is inflated before findViewById runs for photoView and animatedLike.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.comment_gallery_layout, this)
    }

    private val photoView: ImageView = findViewById(R.id.photo)
    private val animatedLike: ImageView = findViewById(R.id.animated_like)
    private lateinit var menuController: MenuController

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * setMenuController must be called first.
     */
    fun bindModel(albumFile: AlbumFile) {
        menuController.imageDownloader.downloadArtyGeekImage(photoView, albumFile.previewImage(), R.drawable.image_placeholder)
        photoView.transitionName = albumFile.previewImage()
        photoView.setOnClickListener {
            // previewImage() must be non-null when the picture is tapped; the !! throws otherwise.
            menuController.navigationController.goImageFullScreen(photoView, albumFile.previewImage()!!)
        }
    }

    override fun getAnimatedLikeView(): ImageView = animatedLike
}
