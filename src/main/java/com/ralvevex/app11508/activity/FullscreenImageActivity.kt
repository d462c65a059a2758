/*
 * Shows one image full screen. start puts the image name into the intent and launches with the
 * shared-element options, and onCreate hosts FullscreenGalleryImageFragment for that name in the
 * content view.
 */
package com.ralvevex.app11508.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11508.fragment.gallery.FullscreenGalleryImageFragment

/**
 * One image full screen, zoomable, opened from a shared image with the photo transition.
 */
class FullscreenImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added on first creation only, because after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            // orEmpty turns a missing extra into an empty name instead of null.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content,
                    FullscreenGalleryImageFragment.newInstance(intent.getStringExtra(IMAGE_NAME_EXTRA).orEmpty()))
                .commit()
        }
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
                .putExtra(IMAGE_NAME_EXTRA, imageName)
            // Uses the same activity options as the gallery, so the image animates from the tapped
            // view.
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
