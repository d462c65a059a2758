/*
 * Plays one uploaded video full screen. start puts the image and video names into the intent and
 * launches with the shared-element options of BaseFullscreenImageGalleryActivity. onCreate
 * rebuilds a GeekFile of type VIDEO from those two names and hosts FullscreenGalleryVideoFragment
 * in the content view.
 */
package com.ralvevex.app11508.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11508.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.geekFile.GeekFile

/**
 * One uploaded video played full screen, opened from its preview image with the photo transition.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the existing fragment, so adding it
        // again here would stack a second player.
        if (savedInstanceState == null) {
            // start accepts a null imageName, so the image extra may be absent and read back as
            // null.
            val file = GeekFile(intent.getStringExtra(IMAGE_NAME_EXTRA), intent.getStringExtra(VIDEO_NAME_EXTRA),
                type = ServerAttachmentType.VIDEO)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FullscreenGalleryVideoFragment.newInstance(file))
                .commit()
        }
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
                .putExtra(IMAGE_NAME_EXTRA, imageName)
                .putExtra(VIDEO_NAME_EXTRA, videoName)
            // The shared image is the view the transition starts from; both names travel only as
            // intent extras.
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
