/*
 * Base class for a removable link-preview card shown while composing a post. The subclass supplies
 * the layout, which is inflated during construction; the child views are then looked up and
 * cached. bindModel copies an OpenGraph's text into those views and loads its image, and the
 * remove button calls whatever dismiss callback was set last.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    /**
     * getLayoutId runs here, during superclass construction, so subclass implementations must
     * return a constant and must not read their own fields.
     */
    init {
        init()
    }

    /**
     * The layout must contain photo, title, description, link and button_remove ids, or the
     * lateinit fields stay unset and later access throws.
     */
    private fun init() {
        inflate(context, getLayoutId(), this)

        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        // An empty image string becomes null, so Picasso shows the placeholder instead of
        // rejecting an empty path.
        Picasso.with(context)
                .load(model.image?.takeIf { it.isNotEmpty() })
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Each call replaces the previous click listener on the remove button.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { listener() }
    }
}
