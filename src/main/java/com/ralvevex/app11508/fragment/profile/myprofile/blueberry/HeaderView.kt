/*
 * A LinearLayout header whose only behavior is resizing its name text.
 */
package com.ralvevex.app11508.fragment.profile.myprofile.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class HeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tvName: TextView? = null

    /**
     * The size is read as raw pixels (COMPLEX_UNIT_PX), not sp. The call does nothing while tvName
     * is null.
     */
    fun setTextSize(size: Float) {
        tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
