/*
 * Base for feed rows that show several attachments as a collage under an expandable caption. On
 * every bind, the collage gets the menu controller and the model's attachments.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.view.ExpandableTextView
import com.ralvevex.app11508.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var baseCollageView: BaseCollageView
    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()
        commentView = findViewById(R.id.comment)
        // Looked up as a plain View and then cast. A collage_view that is not a BaseCollageView
        // throws ClassCastException here.
        baseCollageView = findViewById<View>(R.id.collage_view) as BaseCollageView
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }
}
