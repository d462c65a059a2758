package com.ralvevex.app11508.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows its first lines only, ending in an ellipsis; a tap shows all of it and another
 * tap collapses it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var isExpanded = false

    init {
        ellipsize = TextUtils.TruncateAt.END
        applyExpand()
        setOnClickListener {
            isExpanded = !isExpanded
            applyExpand()
        }
    }

    /**
     * Collapses the text again, as for a view recycled to show another text.
     */
    fun restoreExpand() {
        isExpanded = false
        applyExpand()
    }

    private fun applyExpand() {
        maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    companion object {
        private const val COLLAPSED_LINES = 4
    }
}
