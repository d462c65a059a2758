/*
 * Base class for a link-preview card that opens its URL when tapped. Construction inflates the
 * subclass layout, caches the child views and makes the whole card clickable. bindModel hides the
 * card for a null model; otherwise it fills the views, and the URL written into the link view is
 * what a tap later opens. Taps on the photo can be routed to a separate listener.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context,
                     attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        inflate(context, getLayoutId(), this)

        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)

        // The listener is set on the card root, so taps anywhere outside child views with their
        // own click listeners open the link.
        setOnClickListener { startActivity(it) }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    private fun startActivity(root: View) {
        // The URL comes from the displayed link text, so it reflects the last non-null bindModel
        // call.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        val packageManager = context.packageManager
        val list = packageManager.queryIntentActivities(intent, 0)
        // The activity is started only if at least one activity can handle the intent, which
        // avoids ActivityNotFoundException for malformed or unhandled URLs.
        if (list.isNotEmpty()) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) {
        // A null model only hides the card, so the views keep the previous model's text and image.
        setVisible(model != null)
        model?.let {
            titleView.text = model.title
            descriptionView.text = model.description
            linkView.text = model.url
            Picasso.with(context)
                    .load(model.image)
                    .placeholder(R.drawable.image_placeholder)
                    .into(photoView)
        }
    }

    /**
     * A click listener on the photo consumes taps there, so they no longer reach the card's
     * open-link listener.
     */
    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener { listener(it) }
    }
}
