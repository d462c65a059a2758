/*
 * Backs a ViewPager with fragments and tab titles that are added in matching pairs. Only the
 * visible page is resumed.
 */
package com.ralvevex.app11508.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralvevex.app11508.model.addon.TabsItem

/**
 * The pages of an addon, one fragment per tab, titled by the tab.
 */
class PagesViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()
    /**
     * Parallel to fragments: the same index holds the page and its tab, and a null tab is allowed.
     */
    private val tabs = mutableListOf<TabsItem?>()

    fun addFragment(fragment: Fragment, tab: TabsItem?) {
        fragments.add(fragment)
        tabs.add(tab)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * A null tab or null title leaves that page untitled.
     */
    override fun getPageTitle(position: Int): CharSequence? = tabs[position]?.title
}
