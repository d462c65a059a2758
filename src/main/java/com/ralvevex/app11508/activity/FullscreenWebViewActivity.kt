/*
 * Plays a hosted video of a post in a web view. startMe parcels the whole ServerAttachment into
 * the intent, and onCreate hands its URL and type to FullscreenGalleryVideoHostingFragment.
 */
package com.ralvevex.app11508.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * A hosted video (YouTube, Youku) of a post, played in a web view full screen.
 */
class FullscreenWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // startMe always sets this extra; any other launch without it ends in a null-pointer
            // crash here because of the !!.
            val attachment = intent.getParcelableExtra<ServerAttachment>(ATTACHMENT_EXTRA)!!
            // A null attachment URL reaches the fragment as an empty string; the fragment is added
            // on first creation only.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content,
                    FullscreenGalleryVideoHostingFragment.newInstance(attachment.url.orEmpty(), attachment.type))
                .commit()
        }
    }

    companion object {
        private const val ATTACHMENT_EXTRA = "ATTACHMENT_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            // Only a Context is needed, so callers that are not activities can use this too.
            context.startActivity(Intent(context, FullscreenWebViewActivity::class.java)
                .putExtra(ATTACHMENT_EXTRA, attachment))
        }
    }
}
