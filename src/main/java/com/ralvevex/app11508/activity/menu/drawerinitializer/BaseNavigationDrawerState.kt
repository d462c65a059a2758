/*
 * Base for drawer states, where subclasses refresh the user profile and toggle the log-out view,
 * while menu counters are forwarded to the adapter.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11508.util.extension.android.visible

abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?,
                                         private val logOutView: View) {

    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.visible = isVisible
    }

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // With a null adapter, the counter update is skipped without error.
        adapter?.updateItemCounter(itemType, counter)
    }
}
