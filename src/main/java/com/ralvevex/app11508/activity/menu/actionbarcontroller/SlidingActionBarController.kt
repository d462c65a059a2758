/*
 * Drives a SlidingRootNav menu from the toolbar and keeps an ActionBarDrawerToggle on the drawer
 * layout for the navigation icon. A drag state listener hides the keyboard whenever a drag starts.
 * When a drag ends, it posts DrawerOpenedEvent if the menu finished open, or calls the closed
 * listener if it finished closed. turnOn unlocks the menu and makes the icon open it; turnOff
 * locks the menu and makes the icon pop the fragment back stack.
 */
package com.ralvevex.app11508.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(activity: AppCompatActivity,
                                 drawer: AnimationSpeedDrawerLayout,
                                 private val mSlidingRoot: SlidingRootNav,
                                 toolbar: Toolbar,
                                 template: AbstractMenuTemplate,
                                 onMenuClosedListener: BaseActionBarController.OnMenuClosedListener)
    : BaseActionBarController(activity, toolbar, template) {

    init {
        // Unlike the drawer controller, this toggle is never added as a listener on the drawer, so
        // open and close reporting comes only from the drag listener below.
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {
            override fun onDragStart() {
                activity.hideKeyboard()
            }

            // The boolean argument is not used; the outcome is read from the menu's own state, and
            // an end state that is neither open nor closed triggers neither branch.
            override fun onDragEnd(b: Boolean) {
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }
                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.setMenuLocked(false)
        // If the menu is already open, a tap on the icon does nothing rather than closing it.
        mToolbar.setNavigationOnClickListener { v ->
            if (mSlidingRoot.isMenuClosed) {
                mSlidingRoot.openMenu()
            }
        }
    }

    override fun turnOff() {
        super.turnOff()
        mSlidingRoot.setMenuLocked(true)
        mToolbar.setNavigationOnClickListener { v -> mActivity.supportFragmentManager.popBackStack() }
    }
}
