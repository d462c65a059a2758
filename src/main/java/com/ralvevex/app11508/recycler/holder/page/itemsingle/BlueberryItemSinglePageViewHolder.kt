/*
 * Blueberry variant of the single-item holder that adds a CircleIndicator under the photo pager.
 * Each visibility hook calls super first, then shows the indicator only when the pager itself is
 * visible. setupViewPager links the indicator only after the base has set the adapter, so it
 * attaches to a pager that already has its pages.
 */
package com.ralvevex.app11508.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById(R.id.pager_indicator) as CircleIndicator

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
        pageIndicator.setViewPager(sectionPhotoVp)
    }

}
