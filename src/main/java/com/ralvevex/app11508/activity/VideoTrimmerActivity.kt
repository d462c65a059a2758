/*
 * Trims a video with K4LVideoTrimmer and returns the trimmed file's URI to the calling fragment.
 * startForResult turns the content URI into a path with FileUtils.getPath and passes it as an
 * extra, and onCreate parses that path back into a URI for the trimmer. The activity is the
 * trimmer's listener. getResult finishes with RESULT_OK, and cancelAction releases the trimmer and
 * finishes with RESULT_CANCELED. Errors and trim start are ignored, so an error leaves the screen
 * open.
 */
package com.ralvevex.app11508.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)
        val path = intent.getStringExtra(VIDEO_PATH_EXTRA).orEmpty()
        Timber.d("onCreate, path $path")
        with(findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)) {
            // The selectable length is capped with the value 15.
            setMaxDuration(15)
            // The qualified this is needed because inside with, this refers to the trimmer view.
            setOnTrimVideoListener(this@VideoTrimmerActivity)
            setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
            setVideoURI(Uri.parse(path))
        }
    }

    override fun onError(message: String) {}

    override fun onTrimStarted() {}

    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [$uri])")
        with(Intent()) {
            // The trimmed video is returned as the intent's data, not as an extra.
            data = uri
            setResult(RESULT_OK, this)
            finish()
        }
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // The trimmer is destroyed only on cancel, before the result is set.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
