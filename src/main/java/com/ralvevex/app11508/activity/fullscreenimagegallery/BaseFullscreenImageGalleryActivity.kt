/*
 * Shows a list of GeekFile images in a fullscreen ViewPager, started with an Intent from
 * createIntent that carries the list and a start position. onCreate reads those extras and builds
 * the pager. On API 21+ a fresh launch first shows a placeholder loaded for the selected file,
 * then swaps to the pager when the shared element enter transition ends. selectedItemPosition
 * follows the pager through onPageSelected and is returned as the POSITION_EXTRA result on back.
 * Subclasses supply the layout and the indicator through setupIndicator and teardownIndicator.
 */
package com.ralvevex.app11508.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.extension.android.activity
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), OnPageChangeListener {

    private lateinit var files: List<GeekFile>
    /**
     * Starts from the POSITION_EXTRA extra, is updated in onPageSelected and is reused by
     * initAdapter after a configuration change.
     */
    protected var selectedItemPosition: Int = 0

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    protected val viewPager: ViewPager by view(R.id.viewPager)
    @get:LayoutRes
    protected abstract val layoutId: Int
    protected val itemsCount: Int
        get() = files.size
    private val backBtn: View by view(R.id.backButton)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The placeholder image stays visible until the shared element transition ends
            photoContainerIv.setVisible(savedInstanceState == null)
            // A restored instance shows the pager at once and hides the placeholder, while a fresh
            // launch does the reverse until onTransitionEnd.
            viewPager.setVisible(savedInstanceState != null)
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // post queues the visibility changes on each view's message queue, so they run
                    // after this transition callback returns.
                    photoContainerIv.post { photoContainerIv.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            // Below API 21 there is no shared element transition, so the pager is shown right
            // away.
            photoContainerIv.setVisible(false)
            viewPager.setVisible(true)
        }
        val args = intent.extras
        // args!! fails when the activity is started without extras; intents built by createIntent
        // always carry both extras.
        files = args!!.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = args.getInt(POSITION_EXTRA)
        // selectedItemPosition must be a valid index into files; an empty list skips loading the
        // placeholder.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(photoContainerIv, files[selectedItemPosition].imageName,
                    R.drawable.image_placeholder_black)
        }
        initAdapter()
        backBtn.setOnClickListener({ onBackPressed() })
    }

    /**
     * Builds a new adapter over files, adds this activity as a page listener and jumps to
     * selectedItemPosition. It is called from onCreate and from onConfigurationChanged.
     */
    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = selectedItemPosition
        // With one file no indicator is set up; with 3 files setupIndicator runs.
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    /**
     * Called only when there are at least two files, and again after each configuration change.
     */
    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    /**
     * Does nothing by default; override it to undo what setupIndicator registered.
     */
    protected open fun teardownIndicator() {
    }

    /**
     * Rebuilding the adapter with the stored position reopens the page the user was viewing.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrollStateChanged(state: Int) {
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    /**
     * Hands the last selected page back with RESULT_OK; swiping from page 0 to page 2 returns 2.
     */
    final override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int,
                                   childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Builds a scene transition bundle for sharedImage under the photo transition name, to
         * pass along when the gallery is started.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity,
                    sharedImage, sharedImage.context.getString(R.string.transition_name_photo)).toBundle()
        }
    }

}
