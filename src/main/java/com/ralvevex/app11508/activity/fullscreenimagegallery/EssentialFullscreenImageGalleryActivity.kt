/*
 * Gallery variant that uses the essential layout: createIntent fixes the activity class, and
 * setupIndicator binds the layout's indicator to the shared pager.
 */
package com.ralvevex.app11508.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.util.extension.android.setVisible

import kotlinx.android.synthetic.main.activity_fullscreen_image_gallery_essential.*

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(),
        OnPageChangeListener {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
                BaseFullscreenImageGalleryActivity.Companion.createIntent(context, files, position,
                        EssentialFullscreenImageGalleryActivity::class.java)
    }

    // The base class calls this only with more than one file, so the visible-background branch is
    // the one taken. Registering the indicator's data-set observer on the adapter lets adapter
    // changes reach the indicator.
    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        if (itemsCount > 1) {
            dimIndicatorBackground.setVisible(true)
            indicator.setViewPager(viewPager)
        } else {
            dimIndicatorBackground.setVisible(false)
        }
        backButton.setOnClickListener({ onBackPressed() })
        pagerAdapter.registerDataSetObserver(indicator!!.dataSetObserver)
    }

}
