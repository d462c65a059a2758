/*
 * Switches the toolbar's navigation button between a drawer indicator and an up arrow: turnOn
 * shows the drawer indicator and turnOff shows the up arrow. Both methods depend on mDrawerToggle,
 * which the constructor leaves unset, so a subclass must assign it before either one is called.
 */
package com.ralvevex.app11508.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app11508.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        // The toggle is changed first, then the action bar flag, and syncState runs last so the
        // toolbar redraws with both settings already in place.
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();

        // A custom drawer icon from the template replaces the default indicator
        int drawerIconId = mTemplate.drawerIconId();
        if (drawerIconId != 0)
            mToolbar.setNavigationIcon(drawerIconId);
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {

        void onMenuClosed();

    }

}
