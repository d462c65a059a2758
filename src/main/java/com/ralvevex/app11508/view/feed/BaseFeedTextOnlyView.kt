package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.ExpandableTextView

/**
 * Post with text only, and an Open Graph preview when the text had a link.
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val commentView: ExpandableTextView by view(R.id.comment)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        commentView.restoreExpand()
    }
}
