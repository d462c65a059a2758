/*
 * Blueberry tab styling. The selected and default states each pass one card color and three color
 * resources to initViews. initViews paints the card, tints the icon drawable and colors the
 * divider, title and counter. Icons are set from drawable ids, and gradient backgrounds are
 * ignored.
 */
package com.ralvevex.app11508.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setBackgroundColorRes
import com.ralvevex.app11508.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var dividerView: View

    /**
     * This runs after the base init, so the inflated layout already exists and must also hold the
     * icon and divider ids.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // A nonzero brandColor wins. A value of 0 counts as unset and falls back to
        // blueberry_blue_color.
        val cardBackgroundColor = if (brandColor != 0) brandColor else
            ContextCompat.getColor(context, R.color.blueberry_blue_color)
        initViews(cardBackgroundColor, android.R.color.white, android.R.color.white, android.R.color.white)
    }

    override fun setDefault() {
        initViews(ContextCompat.getColor(context, android.R.color.white), R.color.text_blue_grey_2,
                R.color.background_light_gray, R.color.text_dark_blue_grey)
    }

    private fun initViews(@ColorInt cardBackgroundColor: Int, @ColorRes iconColorRes: Int,
                          @ColorRes dividerColorRes: Int, @ColorRes textColorRes: Int) {
        root.setCardBackgroundColor(cardBackgroundColor)
        colorizeDrawable(iconView.drawable, ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(@DrawableRes iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun getLayoutId(): Int = R.layout.profile_tab_blueberry

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        //nothing
    }
}
