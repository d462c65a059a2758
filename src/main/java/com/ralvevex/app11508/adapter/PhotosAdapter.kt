/*
 * Builds each ViewPager page on demand as a full-size image loaded by name, with a centred play
 * mark for video files. A tap on the image reports the image view and the pager's current position
 * to the listener. destroyItem removes the page view again, so pages are not reused.
 */
package com.ralvevex.app11508.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.file.geekFile.isVideoFile

/**
 * Photos (and video previews, with a play mark) paged in a ViewPager; a tap reports the photo and
 * its position.
 */
class PhotosAdapter(
    private val viewPager: ViewPager,
    private val files: List<GeekFile>,
    private val onPhotoClickedListener: OnPhotoClickedListener,
    private val menuController: MenuController
) : PagerAdapter() {

    /**
     * Once set, this flag stays on; only pages built after showPlayButtonAnimation fade their mark
     * in, and marks on pages already built are left as they are.
     */
    private var animatePlayButton = false

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }

    /**
     * The play marks of video pages fade in as the pages are made.
     */
    fun showPlayButtonAnimation() {
        animatePlayButton = true
    }

    override fun getCount() = files.size

    /**
     * Each page is its own key object, so a view matches a key only when it is that same instance.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val file = files[position]
        val page = FrameLayout(context)
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        page.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Loads by image name, with a placeholder shown until the image arrives.
        menuController.imageDownloader.downloadArtyGeekImage(image, file.imageName, R.drawable.image_placeholder)
        if (file.isVideoFile()) {
            val size = context.resources.getDimensionPixelSize(R.dimen.photos_adapter_play_size)
            val play = ImageView(context).apply { setImageResource(R.drawable.ic_chat_video_play) }
            page.addView(play, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
            // The alpha goes from 0 to 1 over 500 ms.
            if (animatePlayButton) play.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 500 })
        }
        // Reports viewPager.currentItem at tap time, not the position this page was built for.
        image.setOnClickListener { onPhotoClickedListener.onPhotoClicked(image, viewPager.currentItem) }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The page view is discarded; a revisited position is built again by instantiateItem.
        container.removeView(item as View)
    }
}
