/*
 * Serves fragments from an in-memory list to a ViewPager by position. addFragment and clear do not
 * call notifyDataSetChanged. saveState returns null, so no fragment state is bundled for
 * restoration.
 */
package com.ralvevex.app11508.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment): Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returning null means the adapter hands the framework no saved state to restore.
     */
    override fun saveState(): Nothing? = null
}
