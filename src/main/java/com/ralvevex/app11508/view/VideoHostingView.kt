/*
 * Hosts a WebView filling the frame. setupWebView turns JavaScript on, attaches default clients
 * and loads the address from embedUrl. embedUrl rewrites a watch address into the site's embed
 * player address for YouTube and Youku, and keeps the address unchanged for other types.
 */
package com.ralvevex.app11508.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.ralvevex.app11508.model.file.ServerAttachmentType

/**
 * Plays a video of a hosting site (YouTube, Youku) in its embedded web player.
 */
class VideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val webView = WebView(context)

    init {
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * A null url leaves the view empty.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType) {
        url ?: return
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, pages and their links load inside this WebView instead of an
        // external browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl(embedUrl(url, type))
    }

    private fun embedUrl(url: String, type: ServerAttachmentType): String {
        val uri = Uri.parse(url)
        return when (type) {
            ServerAttachmentType.YOUTUBE -> {
                // youtube.com/watch?v=ID and youtu.be/ID both give ID.
                val videoId = uri.getQueryParameter("v") ?: uri.lastPathSegment
                // An address already containing /embed/, or one with neither a v parameter nor a
                // path segment, is loaded unchanged.
                if (videoId == null || url.contains("/embed/")) url else "https://www.youtube.com/embed/$videoId"
            }
            ServerAttachmentType.YOUKU -> {
                // v.youku.com/v_show/id_ID.html gives ID.
                val videoId = uri.lastPathSegment?.removePrefix("id_")?.removeSuffix(".html")
                // As for YouTube, an address with no path or with /embed/ is loaded as given.
                if (videoId == null || url.contains("/embed/")) url else "https://player.youku.com/embed/$videoId"
            }
            else -> url
        }
    }
}
