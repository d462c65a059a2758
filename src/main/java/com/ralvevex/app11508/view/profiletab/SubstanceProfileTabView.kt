/*
 * Substance tab styling. The selected and default states toggle the card's isSelected flag and
 * switch the title and counter text between a dark color and white. setCardGradientBackground
 * replaces the card background with one built by substanceTabViewBg.
 */
package com.ralvevex.app11508.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.util.extension.android.setTextColorRes
import com.ralvevex.app11508.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    override fun setSelected() = initViews(true, R.color.substance_profile_black_text)

    override fun setDefault() = initViews(false, android.R.color.white)

    private fun initViews(isSelected: Boolean, @ColorRes textColorRes: Int) {
        root.isSelected = isSelected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    /**
     * This is empty, so an icon id passed by callers has no effect on this tab.
     */
    override fun setIcon(@DrawableRes iconId: Int) {
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // The gradient runs from top-left to bottom-right and replaces whatever background the
        // card had before.
        root.background = substanceTabViewBg(
                resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    override fun getLayoutId(): Int = R.layout.profile_tab_substance
}
