package com.ralvevex.app11508.view.navigationdrawer;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar's drawer toggle for AnimationSpeedDrawerLayout.
 */
public class ActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle
        implements AnimationSpeedDrawerLayout.DrawerListener {

    public ActionBarDrawerToggle(Activity activity, AnimationSpeedDrawerLayout drawerLayout, Toolbar toolbar,
                                 @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
