package com.ralvevex.app11508.view.navigationdrawer

import android.app.Activity

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

/**
 * The toolbar's drawer toggle for AnimationSpeedDrawerLayout, so it can be added to that layout as
 * its own listener type.
 */
open class ActionBarDrawerToggle(
        activity: Activity,
        drawerLayout: AnimationSpeedDrawerLayout,
        toolbar: Toolbar,
        @StringRes openDrawerContentDescRes: Int,
        @StringRes closeDrawerContentDescRes: Int
) : androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes,
        closeDrawerContentDescRes), AnimationSpeedDrawerLayout.DrawerListener
