package com.ralvevex.app11508.view

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

/**
 * The card around a section's preview image; the holder hides it when there is no preview.
 */
class PlaceholderCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr)
