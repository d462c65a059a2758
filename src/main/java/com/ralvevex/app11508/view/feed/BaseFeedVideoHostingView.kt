/*
 * Feed item that shows a thumbnail and description for the item's first attachment and opens that
 * attachment in a fullscreen web view when tapped. bindModel first runs the shared binding in
 * BaseFeedView, then fills these views.
 */
package com.ralvevex.app11508.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.FullscreenWebViewActivity
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.ExpandableTextView

abstract class BaseFeedVideoHostingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val imageView: ImageView by view(R.id.imageView)
    private val text: ExpandableTextView by view(R.id.text)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // Only the first attachment is used. A null attachment list gives a null thumbnail, and
        // the placeholder image is then shown.
        val attachment = model.attachments?.first()
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        text.text = model.description

        // Each bind replaces the click listener. The tap does nothing when the attachment has no
        // url.
        setOnClickListener {
            attachment!!.url?.let {
                FullscreenWebViewActivity.startMe(rootView.context, attachment)
            }
        }
    }
}
