/*
 * Substance variant of the single-item holder that pairs the photo pager with a PageIndicatorView.
 * The visibility hooks extend the base ones to hide or show the indicator together with the pager.
 * setupViewPager keeps the indicator's dot count and selected dot in step with the pager.
 */
package com.ralvevex.app11508.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById(R.id.pager_indicator) as PageIndicatorView

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // The indicator is driven by hand: each selected page index goes to setSelection. For
        // example, swiping to the third photo selects dot 2.
        sectionPhotoVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                pageIndicator.setSelection(position)
            }
        })
        // The count matches the number of files, which is at least two here because the base
        // builds the pager only for sections with more than one file.
        pageIndicator.count = files.size
    }

}
