/*
 * Comment row that simply applies BaseCommentView's behaviour to the comment_layout_blueberry
 * layout.
 */
package com.ralvevex.app11508.view.comment

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R

class EssentialCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView (
    R.layout.comment_layout_blueberry,
    context,
    attrs,
    defStyleAttr)
