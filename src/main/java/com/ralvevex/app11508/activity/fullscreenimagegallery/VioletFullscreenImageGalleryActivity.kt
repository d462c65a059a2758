/*
 * Gallery variant with a DrawablePagerNavigator indicator. setupIndicator tints a thumb drawable,
 * sizes the navigator to the file count and current page, and forwards pager events to the
 * indicator through its own listener. teardownIndicator removes that listener. A one-shot layout
 * listener calls syncUi once the indicator has been laid out.
 */
package com.ralvevex.app11508.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.view.DrawablePagerNavigator

import kotlinx.android.synthetic.main.activity_fullscreen_image_gallery_violet.*

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
                BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                        VioletFullscreenImageGalleryActivity::class.java)
    }

    // Removes itself on its first call, so syncUi runs once after each setupIndicator.
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    // Relays every pager callback unchanged to the indicator, because the base class's page
    // callbacks are final and only track the position.
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageScrollStateChanged(state)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val thumbDrawable = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource.
        thumbDrawable.mutate()
        DrawableCompat.setTint(DrawableCompat.wrap(thumbDrawable), ContextCompat.getColor(this, R.color.battleship_grey_text))
        val indicatorNavigator = DrawablePagerNavigator(this, thumbDrawable)
        // Count and start position come from the base class, for example 5 files opened at
        // position 2.
        indicatorNavigator.setItemsCount(itemsCount)
        indicatorNavigator.setPosition(selectedItemPosition)
        indicator.setNavigator(indicatorNavigator)
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        viewPager.addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        viewPager.removeOnPageChangeListener(onPageChangedListener)
    }

}
