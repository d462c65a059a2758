/*
 * Connects a standard drawer layout to the toolbar through an ActionBarDrawerToggle. When the
 * drawer opens, it hides the keyboard and posts a DrawerOpenedEvent; when it closes, it notifies
 * the closed listener. turnOn selects menu mode, which unlocks the drawer. turnOff selects back
 * mode, which locks the drawer shut and sends navigation clicks to onClick, where the fragment
 * back stack is popped.
 */
package com.ralvevex.app11508.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(activity: AppCompatActivity,
                                private val mDrawer: AnimationSpeedDrawerLayout,
                                toolbar: Toolbar,
                                template: AbstractMenuTemplate,
                                onMenuClosedListener: BaseActionBarController.OnMenuClosedListener)
    : BaseActionBarController(activity, toolbar, template), View.OnClickListener {

    init {
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        // The overridden open and close callbacks only run once the toggle is registered here.
        mDrawer.addDrawerListener(mDrawerToggle)
        // syncState runs after registration, so the toolbar indicator starts out matching the
        // drawer's current state.
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        // Clears the navigation click listener that turnOff installed, so taps on the icon no
        // longer pop the back stack.
        mDrawerToggle.setToolbarNavigationClickListener(null)
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun turnOff() {
        super.turnOff()
        // While the controller is off, it handles navigation clicks itself, and the locked-closed
        // mode also keeps the drawer from being swiped open.
        mDrawerToggle.setToolbarNavigationClickListener(this)
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * The view is ignored, and each click removes only the top back stack entry.
     */
    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }
}
